package app.status.ui
