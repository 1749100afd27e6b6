/*
 * Pairs a Uri with a descendants flag as a value type: two instances are equal only when both are
 * exactly UriTrigger and both fields match.
 */
package app.work

import android.net.Uri

class UriTrigger(
    val triggerForDescendants: Boolean, 
    val uri: Uri
) {
    
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        
        other as UriTrigger
        
        if (uri != other.uri) return false
        if (triggerForDescendants != other.triggerForDescendants) return false
        return true
    }
    
    override fun hashCode(): Int {
        var result = uri.hashCode()
        // For example, a uri hash of 10 with true gives 31 * 10 + 1231 = 1541; equal objects hash
        // alike because both methods use the same two fields.
        result = 31 * result + triggerForDescendants.hashCode()
        return result
    }
}
