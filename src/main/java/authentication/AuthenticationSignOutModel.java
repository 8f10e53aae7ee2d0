package authentication;

/** Signs the user out. */
public class AuthenticationSignOutModel {
}
