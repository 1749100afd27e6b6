package app.party.ui
