/*
 * Robolectric tests of the settings screens, checked through PrefUtils. The alert settings screen
 * saves its switches and a dialog-chosen option, and a newly built instance shows them back. Its
 * ad container is shown only while an active network exists. On the background screen a grid tap
 * or a picked image starts a FullImageActivity preview. The helpers run that preview and hand its
 * result code back to the grid, which then sets, adds or deletes images. Picks that cannot be read
 * start no preview.
 */
package com.app.incroyable.do_not_touch_my_phone.ui;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.app.incroyable.do_not_touch_my_phone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

import unnamed.PrefUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * The application whose preferences and connectivity service the activities under test use.
     */
    Application context = RuntimeEnvironment.getApplication();

    @Test
    public void alertSettingsSaveAndShowSwitchesAndOption() {
        AlertSettingActivity settings = Robolectric.buildActivity(AlertSettingActivity.class).setup().get();
        // A fresh sound switch starts checked, yet after one click "alertSound" reads "1" and a
        // new screen shows it off. For these keys "1" means the switch is off; vibration reads "0"
        // and shows checked.
        assertTrue(settings.soundSwitch.isChecked());
        settings.soundSwitch.performClick();
        settings.usersSwitch.performClick();
        assertEquals("1", PrefUtils.getValue(context, "alertSound"));
        assertEquals("1", PrefUtils.getValue(context, "usersMsg"));
        assertEquals("0", PrefUtils.getValue(context, "alertVibration"));

        // A second instance proves the states come from the saved values, not from the first
        // screen's views.
        settings = Robolectric.buildActivity(AlertSettingActivity.class).setup().get();
        assertFalse(settings.soundSwitch.isChecked());
        assertTrue(settings.vibrationSwitch.isChecked());
        assertTrue(settings.swipeSwitch.isChecked());
        assertFalse(settings.usersSwitch.isChecked());

        settings.optionButton.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The check mark on row 0 is the current option; tapping row 2 hides it, so one row is
        // marked at a time.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.optionCheck0).getVisibility());
        dialog.findViewById(R.id.optionRow2).performClick();
        assertEquals(View.GONE, dialog.findViewById(R.id.optionCheck0).getVisibility());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only after the positive button and a looper idle is the chosen row index saved, as "2".
        assertEquals("2", PrefUtils.getValue(context, "alertOption"));
    }

    @Test
    public void bannerShownOnlyWithNetwork() {
        AlertSettingActivity settings = Robolectric.buildActivity(AlertSettingActivity.class).setup().get();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.adContainer).getVisibility());

        // With no active network, a screen built afterwards hides its ad container.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        settings = Robolectric.buildActivity(AlertSettingActivity.class).setup().get();
        assertEquals(View.GONE, settings.findViewById(R.id.adContainer).getVisibility());
    }

    // Runs the preview that the grid started, presses one of its buttons and hands its result back
    static void preview(BackgroundImageActivity images, int buttonId) {
        // The intent the tap or pick started is popped here and passed to the preview, so the
        // preview sees its extras.
        Intent started = shadowOf(images).getNextStartedActivity();
        ActivityController<FullImageActivity> preview = Robolectric.buildActivity(FullImageActivity.class, started).setup();
        preview.get().findViewById(buttonId).performClick();
        // The grid acts on the result code alone; no data intent is returned.
        shadowOf(images).receiveResult(started, shadowOf(preview.get()).getResultCode(), null);
    }

    static void tap(BackgroundImageActivity images, int position) {
        // Clicks with no item view and an id equal to the position.
        images.gridView.performItemClick(null, position, position);
    }

    // Add: the interstitial is shown first, then the picker opens and hands back the picked image
    static void pick(BackgroundImageActivity images, Uri picked) {
        shadowOf(images).clickMenuItem(R.id.addImageButton);
        // InterstitialAd.show() reports onAdClosed at once. Advancing the main looper 1.5 seconds
        // runs anything posted up to that delay, and the picker intent must be queued by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent picker = shadowOf(images).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        shadowOf(images).receiveResult(picker, android.app.Activity.RESULT_OK, new Intent().setData(picked));
    }

    static Uri photo() throws Exception {
        File photo = File.createTempFile("photo", ".png");
        // A real 64×48 PNG, so the picked file can be decoded as an image.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", photo);
        return Uri.fromFile(photo);
    }

    @Test
    public void backgroundImagesSetAddAndDelete() throws Exception {
        BackgroundImageActivity images = Robolectric.buildActivity(BackgroundImageActivity.class).setup().get();
        // Three built-in images before anything is added.
        assertEquals(3, images.gridView.getCount());

        tap(images, 1);
        preview(images, R.id.setButton);
        // "bgImage" here matches the tapped grid position.
        assertEquals("1", PrefUtils.getValue(context, "bgImage"));

        pick(images, photo());
        preview(images, R.id.setButton);
        // getImages counts the three built-ins plus the added image, and "bgImage" points at the
        // new last position 3.
        assertEquals(4, PrefUtils.getImages(context).size());
        assertEquals(4, images.gridView.getCount());
        assertEquals("3", PrefUtils.getValue(context, "bgImage"));

        tap(images, 3);
        preview(images, R.id.deleteButton);
        assertEquals(3, PrefUtils.getImages(context).size());
        // Deleting the selected image returns "bgImage" to "0".
        assertEquals("0", PrefUtils.getValue(context, "bgImage"));

        // An image added after deleting one that is not the last takes an id of its own
        pick(images, photo());
        preview(images, R.id.setButton);
        pick(images, photo());
        preview(images, R.id.setButton);
        tap(images, 3);
        preview(images, R.id.deleteButton);
        pick(images, photo());
        preview(images, R.id.setButton);
        // After adding two images and deleting the one at position 3, the survivor moves to index
        // 3, and the image added next, at index 4, must not share its id.
        assertNotEquals(PrefUtils.getImages(context).get(3).getId(), PrefUtils.getImages(context).get(4).getId());
    }

    // The picker's provider: every query answers with the cursor that the test sets
    public static class PickedImages extends ContentProvider {
        /**
         * Static so the test can swap the answer without holding the provider instance.
         */
        static MatrixCursor cursor;

        /**
         * Returning true lets the provider count as created.
         */
        public boolean onCreate() { return true; }
        /**
         * Ignores the URI and every argument, so each pick in the test gets the cursor set just
         * before it.
         */
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return cursor; }
        /**
         * The remaining operations do nothing; the activity only queries.
         */
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void pickThatCannotBeReadOpensNoPreview() {
        BackgroundImageActivity images = Robolectric.buildActivity(BackgroundImageActivity.class).setup().get();
        Robolectric.buildContentProvider(PickedImages.class).create("picked");
        Uri picked = Uri.parse("content://picked/images/1");

        // A file URI with no file behind it starts no preview.
        pick(images, Uri.fromFile(new File("missing.png")));
        assertNull(shadowOf(images).getNextStartedActivity());

        // Three unreadable answers follow: no rows, a null path, and no path column at all.
        PickedImages.cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
        pick(images, picked);
        PickedImages.cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
        PickedImages.cursor.addRow(new Object[]{null});
        pick(images, picked);
        PickedImages.cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DISPLAY_NAME});
        pick(images, picked);
        // The last cursor has to be closed by the activity even though its lookup failed.
        assertTrue(PickedImages.cursor.isClosed());
        // A preview started by any earlier pick would sit ahead of the next picker intent and fail
        // pick()'s ACTION_PICK check, or be left here.
        assertNull(shadowOf(images).getNextStartedActivity());
    }

    @Test
    public void builtInImageCannotBeDeletedAndBackLeavesBackground() {
        BackgroundImageActivity images = Robolectric.buildActivity(BackgroundImageActivity.class).setup().get();
        tap(images, 2);
        Intent started = shadowOf(images).getNextStartedActivity();
        ActivityController<FullImageActivity> preview = Robolectric.buildActivity(FullImageActivity.class, started).setup();
        // The built-in image at position 2 offers no delete button.
        assertEquals(View.GONE, preview.get().findViewById(R.id.deleteButton).getVisibility());
        preview.get().onBackPressed();
        shadowOf(images).receiveResult(started, shadowOf(preview.get()).getResultCode(), null);
        // Leaving with back returns a code on which the grid keeps "bgImage" at "0".
        assertEquals("0", PrefUtils.getValue(context, "bgImage"));
    }
}
