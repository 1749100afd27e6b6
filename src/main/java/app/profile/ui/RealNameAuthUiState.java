/*
 * Holds the state of an identity verification form. It has the entered name and ID number,
 * submission and loading flags, verification and pending flags, an agreement flag, status text
 * such as a masked ID, cert time and reject reason, and two per-field error messages. canSubmit
 * works out from the entered text and flags whether the form may be sent. copy builds a changed
 * instance from a bit mask, and equals, hashCode and toString cover all eighteen fields.
 */
package app.profile.ui;

import app.chat.p3_2;
import androidx.compose.foundation.layout.a_2;
import util.ComposeNodeHelper;

public final class RealNameAuthUiState {

    /**
     * canSubmit needs at least two characters. String.length counts UTF-16 units, so a
     * two-character CJK name passes.
     */
    public final String realName;
    /**
     * canSubmit needs exactly 18 characters, so 17 or 19 blocks submission.
     */
    public final String idCardNo;
    public final boolean isSubmitting;
    public final boolean isLoadingStatus;
    /**
     * isVerified and isPending each block canSubmit on their own.
     */
    public final boolean isVerified;
    public final boolean isPending;
    /**
     * Must be true for canSubmit to return true.
     */
    public final boolean agreementChecked;
    public final String authStatus;
    public final String verifiedName;
    public final String verifiedIdCardMasked;
    public final String verifiedGender;
    public final String verifiedAge;
    public final String verifiedRegion;
    public final String certTime;
    public final String submitTime;
    public final String rejectReason;
    /**
     * nameError and idCardError may be null, and hashCode maps null for either to 0.
     */
    public final String nameError;
    public final String idCardError;

    public RealNameAuthUiState(String realName, String idCardNo, boolean isSubmitting, boolean isLoadingStatus, boolean isVerified, boolean isPending, boolean agreementChecked, String authStatus, String verifiedName, String verifiedIdCardMasked, String verifiedGender, String verifiedAge, String verifiedRegion, String certTime, String submitTime, String rejectReason, String nameError, String idCardError) {
        p3_2.p(realName, "realName");
        p3_2.p(idCardNo, "idCardNo");
        p3_2.p(authStatus, "authStatus");
        p3_2.p(verifiedName, "verifiedName");
        p3_2.p(verifiedIdCardMasked, "verifiedIdCardMasked");
        p3_2.p(verifiedGender, "verifiedGender");
        p3_2.p(verifiedAge, "verifiedAge");
        p3_2.p(verifiedRegion, "verifiedRegion");
        p3_2.p(certTime, "certTime");
        p3_2.p(submitTime, "submitTime");
        p3_2.p(rejectReason, "rejectReason");
        this.realName = realName;
        this.idCardNo = idCardNo;
        this.isSubmitting = isSubmitting;
        this.isLoadingStatus = isLoadingStatus;
        this.isVerified = isVerified;
        this.isPending = isPending;
        this.agreementChecked = agreementChecked;
        this.authStatus = authStatus;
        this.verifiedName = verifiedName;
        this.verifiedIdCardMasked = verifiedIdCardMasked;
        this.verifiedGender = verifiedGender;
        this.verifiedAge = verifiedAge;
        this.verifiedRegion = verifiedRegion;
        this.certTime = certTime;
        this.submitTime = submitTime;
        this.rejectReason = rejectReason;
        this.nameError = nameError;
        this.idCardError = idCardError;
    }

    // Each set bit in mask keeps the matching field of state; gender, age, region and submit time
    // have no argument and become null when their bit is clear.
    public static RealNameAuthUiState copy(RealNameAuthUiState state, String realName, String idCardNo, boolean isSubmitting, boolean isLoadingStatus, boolean isVerified, boolean isPending, boolean agreementChecked, String authStatus, String verifiedName, String verifiedIdCardMasked, String certTime, String rejectReason, String nameError, String idCardError, int mask) {
        // Bits follow constructor order, from 0x1 for realName to 0x20000 for idCardError, and
        // include the four fields that have no argument. Mask 0x3FFFE keeps every field except
        // realName, which takes its argument. Mask 0x3BFFF has only bit 0x4000 clear, so it keeps
        // everything else and sets submitTime to null.
        String newRealName = (mask & 1) != 0 ? state.realName : realName;
        String newIdCardNo = (mask & 2) != 0 ? state.idCardNo : idCardNo;
        boolean newIsSubmitting = (mask & 4) != 0 ? state.isSubmitting : isSubmitting;
        boolean newIsLoadingStatus = (mask & 8) != 0 ? state.isLoadingStatus : isLoadingStatus;
        boolean newIsVerified = (mask & 0x10) != 0 ? state.isVerified : isVerified;
        boolean newIsPending = (mask & 0x20) != 0 ? state.isPending : isPending;
        boolean newAgreementChecked = (mask & 0x40) != 0 ? state.agreementChecked : agreementChecked;
        String newAuthStatus = (mask & 0x80) != 0 ? state.authStatus : authStatus;
        String newVerifiedName = (mask & 0x100) != 0 ? state.verifiedName : verifiedName;
        String newVerifiedIdCardMasked = (mask & 0x200) != 0 ? state.verifiedIdCardMasked : verifiedIdCardMasked;
        String newVerifiedGender = (mask & 0x400) != 0 ? state.verifiedGender : null;
        String newVerifiedAge = (mask & 0x800) != 0 ? state.verifiedAge : null;
        String newVerifiedRegion = (mask & 0x1000) != 0 ? state.verifiedRegion : null;
        String newCertTime = (mask & 0x2000) != 0 ? state.certTime : certTime;
        String newSubmitTime = (mask & 0x4000) != 0 ? state.submitTime : null;
        String newRejectReason = (mask & 0x8000) != 0 ? state.rejectReason : rejectReason;
        String newNameError = (mask & 0x10000) != 0 ? state.nameError : nameError;
        String newIdCardError = (mask & 0x20000) != 0 ? state.idCardError : idCardError;
        // The eleven strings the constructor checks are checked again here on their merged values,
        // including the four that may have just become null.
        p3_2.p(newRealName, "realName");
        p3_2.p(newIdCardNo, "idCardNo");
        p3_2.p(newAuthStatus, "authStatus");
        p3_2.p(newVerifiedName, "verifiedName");
        p3_2.p(newVerifiedIdCardMasked, "verifiedIdCardMasked");
        p3_2.p(newVerifiedGender, "verifiedGender");
        p3_2.p(newVerifiedAge, "verifiedAge");
        p3_2.p(newVerifiedRegion, "verifiedRegion");
        p3_2.p(newCertTime, "certTime");
        p3_2.p(newSubmitTime, "submitTime");
        p3_2.p(newRejectReason, "rejectReason");
        return new RealNameAuthUiState(newRealName, newIdCardNo, newIsSubmitting, newIsLoadingStatus, newIsVerified, newIsPending, newAgreementChecked, newAuthStatus, newVerifiedName, newVerifiedIdCardMasked, newVerifiedGender, newVerifiedAge, newVerifiedRegion, newCertTime, newSubmitTime, newRejectReason, newNameError, newIdCardError);
    }

    /**
     * True only when all six conditions hold: realName length 2 or more, idCardNo length exactly
     * 18, agreementChecked set, and none of isSubmitting, isVerified or isPending. For example,
     * realName "Li" with an 18-character idCardNo and the agreement checked gives true, and the
     * same state with isPending true gives false. Only lengths are checked, not the characters
     * themselves.
     */
    public final boolean canSubmit() {
        return this.realName.length() >= 2 && this.idCardNo.length() == 18 && !this.isSubmitting && !this.isVerified && !this.isPending && this.agreementChecked;
    }

    /**
     * Compares all eighteen fields in declaration order and returns false at the first mismatch. A
     * state flow holding this type treats an equal new value as no change, so every field must
     * take part.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RealNameAuthUiState)) {
            return false;
        }
        RealNameAuthUiState realNameAuthUiState = (RealNameAuthUiState) obj;
        if (!p3_2.h(this.realName, realNameAuthUiState.realName)) {
            return false;
        }
        if (!p3_2.h(this.idCardNo, realNameAuthUiState.idCardNo)) {
            return false;
        }
        if (this.isSubmitting != realNameAuthUiState.isSubmitting) {
            return false;
        }
        if (this.isLoadingStatus != realNameAuthUiState.isLoadingStatus) {
            return false;
        }
        if (this.isVerified != realNameAuthUiState.isVerified) {
            return false;
        }
        if (this.isPending != realNameAuthUiState.isPending) {
            return false;
        }
        if (this.agreementChecked != realNameAuthUiState.agreementChecked) {
            return false;
        }
        if (!p3_2.h(this.authStatus, realNameAuthUiState.authStatus)) {
            return false;
        }
        if (!p3_2.h(this.verifiedName, realNameAuthUiState.verifiedName)) {
            return false;
        }
        if (!p3_2.h(this.verifiedIdCardMasked, realNameAuthUiState.verifiedIdCardMasked)) {
            return false;
        }
        if (!p3_2.h(this.verifiedGender, realNameAuthUiState.verifiedGender)) {
            return false;
        }
        if (!p3_2.h(this.verifiedAge, realNameAuthUiState.verifiedAge)) {
            return false;
        }
        if (!p3_2.h(this.verifiedRegion, realNameAuthUiState.verifiedRegion)) {
            return false;
        }
        if (!p3_2.h(this.certTime, realNameAuthUiState.certTime)) {
            return false;
        }
        if (!p3_2.h(this.submitTime, realNameAuthUiState.submitTime)) {
            return false;
        }
        if (!p3_2.h(this.rejectReason, realNameAuthUiState.rejectReason)) {
            return false;
        }
        if (!p3_2.h(this.nameError, realNameAuthUiState.nameError)) {
            return false;
        }
        return p3_2.h(this.idCardError, realNameAuthUiState.idCardError);
    }

    /**
     * Starts from realName.hashCode() and folds in each following field in declaration order,
     * multiplying by 31 between fields. nameError and idCardError add 0 when null, and idCardError
     * is added last with no final multiply. realName must be non-null here because its hashCode is
     * called directly. It covers the same eighteen fields as equals, so equal states share a hash
     * code.
     */
    @Override
    public final int hashCode() {
        int combineStringHash = a_2.g(this.rejectReason, a_2.g(this.submitTime, a_2.g(this.certTime, a_2.g(this.verifiedRegion, a_2.g(this.verifiedAge, a_2.g(this.verifiedGender, a_2.g(this.verifiedIdCardMasked, a_2.g(this.verifiedName, a_2.g(this.authStatus, ComposeNodeHelper.combineBooleanHash(this.agreementChecked, ComposeNodeHelper.combineBooleanHash(this.isPending, ComposeNodeHelper.combineBooleanHash(this.isVerified, ComposeNodeHelper.combineBooleanHash(this.isLoadingStatus, ComposeNodeHelper.combineBooleanHash(this.isSubmitting, a_2.g(this.idCardNo, this.realName.hashCode() * 31, 31), 31), 31), 31), 31), 31), 31), 31), 31), 31), 31), 31), 31), 31), 31);
        String str = this.nameError;
        int hashCode = (combineStringHash + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.idCardError;
        return hashCode + (str2 != null ? str2.hashCode() : 0);
    }

    /**
     * Prints every field, realName and idCardNo included, as name=value pairs in declaration order
     * after the opening "RealNameAuthUiState(".
     */
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("RealNameAuthUiState(realName=");
        sb.append(this.realName);
        sb.append(", idCardNo=");
        sb.append(this.idCardNo);
        sb.append(", isSubmitting=");
        sb.append(this.isSubmitting);
        sb.append(", isLoadingStatus=");
        sb.append(this.isLoadingStatus);
        sb.append(", isVerified=");
        sb.append(this.isVerified);
        sb.append(", isPending=");
        sb.append(this.isPending);
        sb.append(", agreementChecked=");
        sb.append(this.agreementChecked);
        sb.append(", authStatus=");
        sb.append(this.authStatus);
        sb.append(", verifiedName=");
        sb.append(this.verifiedName);
        sb.append(", verifiedIdCardMasked=");
        sb.append(this.verifiedIdCardMasked);
        sb.append(", verifiedGender=");
        sb.append(this.verifiedGender);
        sb.append(", verifiedAge=");
        sb.append(this.verifiedAge);
        sb.append(", verifiedRegion=");
        sb.append(this.verifiedRegion);
        sb.append(", certTime=");
        sb.append(this.certTime);
        sb.append(", submitTime=");
        sb.append(this.submitTime);
        sb.append(", rejectReason=");
        sb.append(this.rejectReason);
        sb.append(", nameError=");
        sb.append(this.nameError);
        sb.append(", idCardError=");
        return a_2.o(sb, this.idCardError, ")");
    }
}
