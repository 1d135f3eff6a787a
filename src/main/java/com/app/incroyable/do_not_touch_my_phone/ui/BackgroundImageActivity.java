/*
 * Shows a grid of background images read from PrefUtils and lets the user preview one, make it the
 * background, delete it, or add one from the gallery. The chosen image goes to FullImageActivity
 * through static fields of SelectedImage, and the user's decision comes back through
 * SelectedImage.action under request code 2; gallery picks arrive first under request code 1. The
 * fields selectedPosition and fromGallery record which tile, or which source, the pending preview
 * came from. Every change is written back with PrefUtils.saveImages and the bgImage key. Adding an
 * image may first show an interstitial ad after a short loading dialog.
 */
package com.app.incroyable.do_not_touch_my_phone.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.incroyable.do_not_touch_my_phone.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import unnamed.BackgroundImage;
import unnamed.BitmapConverter;
import unnamed.NetworkUtils;
import unnamed.PrefUtils;
import unnamed.SelectedImage;

public class BackgroundImageActivity extends AppCompatActivity {

    GridView gridView;
    Activity activity = this;
    /**
     * Compressed gallery image awaiting confirmation; it is encoded and stored only if the preview
     * returns action 1.
     */
    Bitmap customBitmap;
    ArrayList<BackgroundImage> images = new ArrayList<>();
    BackgroundImageAdapter adapter;
    /**
     * selectedPosition is the grid index of the last tapped tile; fromGallery is 1 while a gallery
     * preview is pending and 0 for a grid tile, and onActivityResult branches on it.
     */
    int selectedPosition = 0, fromGallery = 0;

    private AdView adView;
    private InterstitialAd interstitialAd;
    private AlertDialog loadingDialog;
    private LinearLayout adContainer;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_background_image);
        setupAds();
        setupInterstitial();
        setupToolbar();
        findViews();
        loadImages();
        setupItemClick();
    }

    private void setupItemClick() {

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                selectedPosition = i;

                // Type 0 tiles are built-in resources and are marked as not deletable; any other
                // type holds encoded bitmap data and can be deleted.
                int type = images.get(selectedPosition).getType();

                // Reset so that the result of this preview is handled as a grid tile rather than a
                // gallery pick.
                fromGallery = 0;

                // Hand the chosen image over to FullImageActivity
                if (type == 0) {

                    SelectedImage.canDelete = 0;
                    SelectedImage.isResource = 1;
                    SelectedImage.resId = images.get(selectedPosition).getResId();

                } else {

                    SelectedImage.canDelete = 1;
                    SelectedImage.isResource = 0;
                    SelectedImage.bitmap = BitmapConverter.decode(images.get(i).getImageData());

                }


                Intent intent = new Intent(getApplicationContext(), FullImageActivity.class);
                // Request code 2 sends the preview's outcome to the second case of
                // onActivityResult.
                startActivityForResult(intent, 2);
            }
        });

    }

    private void loadImages() {

        images.clear();
        // The adapter keeps this same list instance, so later removals through images show in the
        // grid once notifyDataSetChanged runs.
        images = PrefUtils.getImages(activity);
        adapter = new BackgroundImageAdapter(activity, images);
        gridView.setAdapter(adapter);

    }

    private void findViews() {
        gridView = (GridView) findViewById(R.id.gridView);
    }

    private void setupToolbar() {

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        TextView titleText = (TextView) toolbar.findViewById(R.id.toolbarTitle);
        titleText.setText(getResources().getString(R.string.background_image));

    }


    /**
     * Grid adapter over the list the activity edits; it also holds the current background id so it
     * can mark that tile with a check.
     */
    public class BackgroundImageAdapter extends BaseAdapter {

        Context context;
        ArrayList<BackgroundImage> items;
        /**
         * Holds the bgImage id as text; while it is the empty string, getView leaves each check's
         * visibility as the layout sets it.
         */
        String currentBackground = "";

        public BackgroundImageAdapter(Context context, ArrayList<BackgroundImage> items) {
            this.context = context;
            this.items = items;
            currentBackground = PrefUtils.getValue(context, "bgImage");
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position itself rather than the BackgroundImage at that position.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {

            LayoutInflater vi = LayoutInflater.from(context);
            // A fresh row is inflated on every call and the passed-in view is not reused, so each
            // tile's thumbnail and check are set from scratch.
            view = vi.inflate(R.layout.view_background_image, null, false);

            ViewHolder holder = new ViewHolder();

            holder.thumbnail = (ImageView) view.findViewById(R.id.thumbnailImage);
            holder.check = (ImageView) view.findViewById(R.id.check);

            // Type 0 draws from a resource id; any other type decodes the stored image data into a
            // bitmap for the thumbnail.
            if (items.get(position).getType() == 0)
                holder.thumbnail.setImageResource(items.get(position).getResId());
            else

                holder.thumbnail.setImageBitmap(BitmapConverter.decode(items.get(position).getImageData()));

            if (!currentBackground.equals("")) {

                // Compares the stored id with this tile's id as text, e.g. "3" marks only the tile
                // whose getId() is 3.
                if (currentBackground.equals(String.valueOf(items.get(position).getId())))
                    holder.check.setVisibility(View.VISIBLE);
                else holder.check.setVisibility(View.GONE);
            }


            return view;
        }


        /**
         * Calling notifyDataSetChanged redraws every tile, which moves the check to the new
         * background.
         */
        public void setCurrentBackground(String currentBackground) {
            this.currentBackground = currentBackground;
            notifyDataSetChanged();
        }

        public class ViewHolder {

            ImageView thumbnail, check;

        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled or failed picks and previews return here, which also skips the super call at
        // the end.
        if (resultCode != RESULT_OK)
            return;

        switch (requestCode) {

            case 1:


                if (data.getData() != null) {

                    try {

                        // Resolves the picked URI to a file path and compresses that file into a
                        // bitmap; any failure is caught, so no preview opens.
                        customBitmap = new Compressor(this).compressToBitmap(new File(getFilePath(getApplicationContext(), data.getData())));

                    } catch (Exception e) {
                        // A picked image that cannot be found or read opens no preview.
                        e.printStackTrace();
                        break;
                    }


                    try {

                        // Marks the pending preview as a gallery pick; canDelete is 0 because the
                        // image is not in the list yet and has no tile to remove.
                        fromGallery = 1;
                        SelectedImage.isResource = 0;
                        SelectedImage.bitmap = customBitmap;
                        SelectedImage.canDelete = 0;

                        Intent intent = new Intent(getApplicationContext(), FullImageActivity.class);
                        startActivityForResult(intent, 2);


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

            case 2:
                try {

                    // 0: delete the image, 1: use it as background
                    if (SelectedImage.action == 0) {

                        // Background id handed to the adapter after deletion: "0" when the deleted
                        // tile was the current background, otherwise the unchanged stored id.
                        String currentImage = "0";

                        if (PrefUtils.getValue(activity, "bgImage").equals(String.valueOf(images.get(selectedPosition).getId())))
                            PrefUtils.setValue(activity, "bgImage", "0");

                        else {

                            currentImage = PrefUtils.getValue(activity, "bgImage");


                        }

                        // Removing shifts later tiles down by one index; saving right after keeps
                        // the stored list in the same order as the grid.
                        images.remove(selectedPosition);
                        PrefUtils.saveImages(activity, images);
                        adapter.setCurrentBackground(currentImage);


                    } else if (SelectedImage.action == 1) {

                        // Branches on whether the confirmed image is an existing tile (0) or a new
                        // gallery pick (1) that must be added first.
                        if (fromGallery == 0) {

                            String backgroundId = String.valueOf(images.get(selectedPosition).getId());

                            PrefUtils.setValue(activity, "bgImage", backgroundId);
                            adapter.setCurrentBackground(backgroundId);

                        } else if (fromGallery == 1) {


                            // The new image is appended at the end of the grid and takes the id
                            // after the highest one, so no other tile shares it.
                            int newId = 0;
                            // For stored ids 0, 3 and 5 this gives 6; for an empty list it gives
                            // 0.
                            for (BackgroundImage image : images)
                                newId = Math.max(newId, image.getId() + 1);

                            // Built with newId and the bitmap encoded by BitmapConverter, then
                            // saved and made the background in the same step.
                            images.add(new BackgroundImage(newId, 1, 0, BitmapConverter.encode(customBitmap)));
                            PrefUtils.saveImages(activity, images);
                            PrefUtils.setValue(activity, "bgImage", String.valueOf(newId));
                            // A new adapter is created instead of notifying the old one, so its
                            // currentBackground is read fresh from the bgImage just saved.
                            adapter = new BackgroundImageAdapter(activity, images);
                            gridView.setAdapter(adapter);
                            gridView.smoothScrollToPosition(images.size() - 1);

                        }


                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;


        }


        super.onActivityResult(requestCode, resultCode, data);
    }

    // Resolves a content URI to a file path, falling back to the URI's own path
    public static String getFilePath(Context context, Uri uri) {

        // A null URI returns null rather than a path.
        if (uri == null)
            return null;

        String filePath = "";

        String[] projection = {MediaStore.Images.Media.DATA};

        // Asks the content provider for MediaStore's DATA column, which holds the image's file
        // path.
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);

        if (cursor != null) {
            try {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                filePath = cursor.getString(column_index);
            } finally {
                // Closed in finally so the cursor is released even when getColumnIndexOrThrow
                // throws.
                cursor.close();
            }

        } else filePath = uri.getPath();

        return filePath;

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_background_image, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case R.id.addImageButton:

                // With an ad ready, its listener is replaced so the picker opens only after the ad
                // is closed, and a new interstitial is loaded for the next tap; with no ad ready
                // the picker opens at once.
                if (interstitialAd.isLoaded()) {

                    showLoadingDialog();
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();

                            setupInterstitial();
                            pickImage();

                        }
                    });

                } else {

                    pickImage();
                }


                return true;

            case android.R.id.home:

                onBackPressed();

                return true;
            default:

                return false;

        }

    }

    private void pickImage() {

        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        // Request code 1 sends the picked image to the first case of onActivityResult.
        startActivityForResult(intent, 1);
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();

    }


    private void setupInterstitial() {
        // Creates a new InterstitialAd on each call; the add-image handler calls this again after
        // an ad closes so another ad is loading.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    private void showLoadingDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(activity.getLayoutInflater().inflate(R.layout.dialog_loading, null));
        loadingDialog = builder.create();
        loadingDialog.show();

        // After 1500 ms the loading dialog is dismissed and the loaded interstitial is shown;
        // closing it fires the listener set in onOptionsItemSelected.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                loadingDialog.dismiss();
                interstitialAd.show();

            }
        },1500);

    }

    private void setupAds() {
        adContainer = (LinearLayout) findViewById(R.id.adContainer);
        // The banner loads only with a network; otherwise adView stays null and the lifecycle
        // methods skip it.
        if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {

            adContainer.setVisibility(View.VISIBLE);

            adView = (AdView) findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdFailedToLoad(int i) {
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdLeftApplication() {
                }

                @Override
                public void onAdClosed() {
                }
            });
        } else {

            adContainer.setVisibility(View.GONE);

        }
    }


    @Override
    public void onResume() {

        super.onResume();
        // Resume, pause and destroy reach the banner only if setupAds created it.
        if (adView != null)
            adView.resume();
    }

    @Override
    public void onPause() {

        super.onPause();
        if (adView != null)
            adView.pause();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        if (adView != null)
            adView.destroy();
    }

}
