/*
 * Empty abstract base for screen events such as NavigateToLogin and ShowToast.
 */
package app.profile.ui;

public abstract class ScreenEvent {}
