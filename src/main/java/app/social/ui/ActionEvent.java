/*
 * Empty abstract base for AddSuccessState, NeedRealNameAuthEvent and ShowErrorMessageEvent.
 */
package app.social.ui;

public abstract class ActionEvent {}
