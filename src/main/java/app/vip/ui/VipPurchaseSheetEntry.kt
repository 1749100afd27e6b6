package app.vip.ui
