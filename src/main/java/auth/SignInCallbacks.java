/*
 * Callbacks for delivering a sign-in result and for reporting sign-out.
 */
package auth;

import app.tracking.Tracker;

import signin.SignInResult;

public interface SignInCallbacks extends Tracker {
    void onSignInResult(SignInResult signInResult);

    void onSignOut();
}
