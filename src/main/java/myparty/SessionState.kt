package myparty

/**
 * The session events the invitation detail screen reloads on (InvitationCollectJob). Nothing in the
 * tree emits one: TokenEventBus, the flow the job reads, only carries LoggedOut, so the job ignores it.
 */
sealed class SessionState {
    class PartyJoined(val event: PushEvent) : SessionState()

    /** A pushed event; [type] is e.g. drinking_reminder or join_invitation:new. */
    class PushEvent(val type: String)
}
