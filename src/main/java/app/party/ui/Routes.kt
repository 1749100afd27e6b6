package app.party.ui

/** The routes CreatePartyStateObserver opens: the VIP page and real-name verification (NavigateActions' strings). */
object Routes {
    const val VIP = "vip"
    const val AUTH_REALNAME = "real_name_auth"
}
