/*
 * Holds the key functions for the four party list item types, and each key is built from the
 * item's id.
 */
package myparty

import com.alderex.data.remote.model.HistoryPartyInfo
import com.alderex.data.remote.model.MyCreatedPartyInfo
import com.alderex.data.remote.model.ParticipatingPartyInfo
import com.alderex.data.remote.model.PendingInvitationInfo

/**
 * 列表项的 key 生成函数
 */
internal object PartyKeySelector {

    /**
     * Prefixing the type keeps keys apart across types that share an id, so id 7 of type "party"
     * becomes "party_7".
     */
    val historyKey: (HistoryPartyInfo) -> Any = { "${it.type}_${it.id}" }

    val myCreatedKey: (MyCreatedPartyInfo) -> Any = { it.id }

    val participatingKey: (ParticipatingPartyInfo) -> Any = { it.id }

    val pendingInvitationKey: (PendingInvitationInfo) -> Any = { "${it.type}_${it.id}" }
}
