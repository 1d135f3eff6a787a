package unnamed;

//What PinView tells in setup mode: a first PIN, its matching second entry, and the saved PIN
public interface SetupListener {

    void onPinEntered(String pin);

    void onPinConfirmed(String pin);

    void onPinSaved(String pin);
}
