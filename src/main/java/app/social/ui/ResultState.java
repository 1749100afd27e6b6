/*
 * Empty abstract base for ParseSuccess, RefreshSuccess, SaveSuccess and ShowErrorMessage results.
 */
package app.social.ui;

public abstract class ResultState {}
