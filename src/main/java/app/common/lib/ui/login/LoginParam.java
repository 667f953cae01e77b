package app.common.lib.ui.login;

import java.io.Serializable;

/**
 * Parameters a caller may pass to the login screen (extra "loginParam", as JSON). The screen
 * reads none of them yet.
 */
public class LoginParam implements Serializable {
}
