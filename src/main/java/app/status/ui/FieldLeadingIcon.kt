package app.status.ui

/** The feed screen's one-off events: ShowErrorDialog, NavigateToDetail, ShowVipUpgradeDialog. */
abstract class FieldLeadingIcon
