/*
 * Immutable value holding a non-null text string, two Boolean flags and a nullable error string.
 * It compares, hashes and prints by all four fields, and copy$default builds a changed copy from a
 * bit mask.
 */
package app.profile.ui;

public final class HelpFeedbackUiState {
    public final String feedbackText;
    public final boolean isSubmitting;
    public final boolean submitSuccess;
    public final String submitError;

    /**
     * Only the first string is handed to ab.p3_2.p with its field name; submitError gets no such
     * call and may be null.
     */
    public HelpFeedbackUiState(String str, boolean z, boolean z2, String str2) {
        ab.p3_2.p(str, "feedbackText");
        this.feedbackText = str;
        this.isSubmitting = z;
        this.submitSuccess = z2;
        this.submitError = str2;
    }

    /**
     * Each set bit in mask i keeps the current field instead of the passed argument: 1
     * feedbackText, 2 isSubmitting, 4 submitSuccess, 8 submitError. Example: mask 13 (1 + 4 + 8)
     * with z = true gives a copy in which only isSubmitting changes, to true.
     */
    public static HelpFeedbackUiState copy$default(HelpFeedbackUiState helpFeedbackUiState, String str, boolean z, boolean z2, String str2, int i) {
        if ((i & 1) != 0) {
            str = helpFeedbackUiState.feedbackText;
        }
        if ((i & 2) != 0) {
            z = helpFeedbackUiState.isSubmitting;
        }
        if ((i & 4) != 0) {
            z2 = helpFeedbackUiState.submitSuccess;
        }
        if ((i & 8) != 0) {
            str2 = helpFeedbackUiState.submitError;
        }
        ab.p3_2.p(str, "feedbackText");
        return new HelpFeedbackUiState(str, z, z2, str2);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HelpFeedbackUiState)) {
            return false;
        }
        HelpFeedbackUiState helpFeedbackUiState = (HelpFeedbackUiState) obj;
        return ab.p3_2.h(this.feedbackText, helpFeedbackUiState.feedbackText) && this.isSubmitting == helpFeedbackUiState.isSubmitting && this.submitSuccess == helpFeedbackUiState.submitSuccess && ab.p3_2.h(this.submitError, helpFeedbackUiState.submitError);
    }

    @Override
    public final int hashCode() {
        // feedbackText is dereferenced directly here, while submitError is null-checked below.
        int iCombineBoolean = a.d_2.h(this.submitSuccess, a.d_2.h(this.isSubmitting, this.feedbackText.hashCode() * 31, 31), 31);
        String str = this.submitError;
        // A null submitError adds 0, so states with no error still hash.
        return iCombineBoolean + (str == null ? 0 : str.hashCode());
    }

    @Override
    public final String toString() {
        return "HelpFeedbackUiState(feedbackText=" + this.feedbackText + ", isSubmitting=" + this.isSubmitting + ", submitSuccess=" + this.submitSuccess + ", submitError=" + this.submitError + ")";
    }
}
