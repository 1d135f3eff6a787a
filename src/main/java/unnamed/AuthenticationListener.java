package unnamed;

//What PinView tells in authenticate mode
public interface AuthenticationListener {

    void onAuthenticated();

    void onAuthenticationFailed();

    void onAuthenticationCancelled();
}
