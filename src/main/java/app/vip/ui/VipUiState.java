/*
 * Immutable snapshot of the VIP purchase screen: loading, subscribing and paying flags, plans
 * grouped by level, a benefits response, the chosen level and plan, an error, the offline flag and
 * the purchase-sheet state. The derived views read only these fields. currentVipLevel comes from
 * benefits, and availableLevels filters the plan map against it. selectedLevelPlans and
 * selectedPlan resolve the current choice, with fallbacks when the level or the plan id is
 * missing. copy$default builds changed states through a bit mask, and equals, hashCode and
 * toString cover all eleven fields.
 */
package app.vip.ui;

import app.chat.BitmapUtils;

import com.alderex.data.remote.model.VipBenefitsResponse;
import com.alderex.data.remote.model.VipPlanResponse;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import app.collections.EmptyLists;
import app.collections.ListUtils;

public final class VipUiState {
    public final boolean isLoading;
    public final boolean isSubscribing;
    public final boolean isPaying;
    /**
     * Keys are level numbers, read as Number and looked up as Integer. Values are lists of plans,
     * cast to List, whose elements selectedPlan casts to VipPlanResponse.
     */
    public final Map plansGrouped;
    public final VipBenefitsResponse benefits;
    public final int selectedLevel;
    /**
     * null means no plan is chosen, and selectedPlan then falls back to the level's first plan.
     */
    public final Long selectedPlanId;
    public final String error;
    public final boolean isOffline;
    public final boolean showPurchaseSheet;
    public final int purchaseTargetLevel;

    public VipUiState(boolean isLoading, boolean isSubscribing, boolean isPaying, Map plansGrouped,
            VipBenefitsResponse benefits, int selectedLevel, Long selectedPlanId,
            String error, boolean isOffline, boolean showPurchaseSheet, int purchaseTargetLevel) {
        BitmapUtils.checkParameterNotNull(plansGrouped, "plansGrouped");

        this.isLoading = isLoading;
        this.isSubscribing = isSubscribing;
        this.isPaying = isPaying;
        this.plansGrouped = plansGrouped;
        this.benefits = benefits;
        this.selectedLevel = selectedLevel;
        this.selectedPlanId = selectedPlanId;
        this.error = error;
        this.isOffline = isOffline;
        this.showPurchaseSheet = showPurchaseSheet;
        this.purchaseTargetLevel = purchaseTargetLevel;
    }

    // Each set bit in the mask keeps the corresponding field of the given state.
    public static VipUiState copy$default(VipUiState vipUiState, boolean z,
            boolean z3, Map map, VipBenefitsResponse vipBenefitsResponse, int i,
            Long l, String str, boolean z4, boolean z5, int i2, int i3) {
        // Bits in field order: 1 isLoading, 2 isSubscribing, 4 isPaying, 8 plansGrouped, 16
        // benefits, 32 selectedLevel, 64 selectedPlanId, 128 error, 256 isOffline, 512
        // showPurchaseSheet, 1024 purchaseTargetLevel. Example: mask 1919 (2047 minus 128) with
        // str null copies everything and clears error.
        boolean isLoading = ((i3 & 1) != 0) ? vipUiState.isLoading : z;
        // isSubscribing has no argument of its own: it is kept from the state when bit 2 is set
        // and becomes false otherwise.
        boolean isSubscribing = ((i3 & 2) != 0) ? vipUiState.isSubscribing : false;
        boolean isPaying = ((i3 & 4) != 0) ? vipUiState.isPaying : z3;
        Map plansGrouped = ((i3 & 8) != 0) ? vipUiState.plansGrouped : map;
        VipBenefitsResponse benefits = ((i3 & 16) != 0) ? vipUiState.benefits : vipBenefitsResponse;
        int selectedLevel = ((i3 & 32) != 0) ? vipUiState.selectedLevel : i;
        Long selectedPlanId = ((i3 & 64) != 0) ? vipUiState.selectedPlanId : l;
        String error = ((i3 & 128) != 0) ? vipUiState.error : str;
        boolean isOffline = ((i3 & 256) != 0) ? vipUiState.isOffline : z4;
        boolean showPurchaseSheet = ((i3 & 512) != 0) ? vipUiState.showPurchaseSheet : z5;
        int purchaseTargetLevel = ((i3 & 1024) != 0) ? vipUiState.purchaseTargetLevel : i2;

        BitmapUtils.checkParameterNotNull(plansGrouped, "plansGrouped");

        return new VipUiState(isLoading, isSubscribing, isPaying, plansGrouped, benefits,
            selectedLevel, selectedPlanId, error, isOffline, showPurchaseSheet, purchaseTargetLevel);
    }

    /**
     * Returns, in the map's iteration order, the levels whose plan list is non-empty and not below
     * currentVipLevel. Example: plans {1:[a], 2:[], 3:[b]} with a VIP level of 1 give [1, 3];
     * level 2 is dropped because it has no plans.
     */
    public final List availableLevels() {
        Iterable plansGroupedEntries = (Iterable) this.plansGrouped.entrySet();
        Collection filteredEntries = new ArrayList();

        for (Object obj : plansGroupedEntries) {
            Object levelObj = ((Map.Entry) obj).getKey();
            int level = ((Number) levelObj).intValue();
            List plans = (List) ((Map.Entry) obj).getValue();

            // currentVipLevel is read again for every entry; with null benefits it is 0, so any
            // non-negative level that has plans passes.
            if (!((Collection) plans).isEmpty() && level >= currentVipLevel()) {
                filteredEntries.add(obj);
            }
        }

        Iterable filteredLevels = (Iterable) filteredEntries;
        Collection levels = new ArrayList(ic.t_2.x(filteredLevels));

        // The second pass keeps only the keys, boxed as Integer.
        for (Object obj : filteredLevels) {
            levels.add(Integer.valueOf(((Number) ((Map.Entry) obj).getKey()).intValue()));
        }

        return ListUtils.toReadOnlyList((List) levels);
    }

    /**
     * Looks up the plans for selectedLevel; a level missing from the map yields
     * EmptyLists.INSTANCE instead of null.
     */
    public final List selectedLevelPlans() {
        List plans = (List) this.plansGrouped.get(Integer.valueOf(this.selectedLevel));
        return plans != null ? plans : EmptyLists.INSTANCE;
    }

    /**
     * Returns 0 when no benefits response has been set.
     */
    public final int currentVipLevel() {
        VipBenefitsResponse benefits = this.benefits;
        return benefits != null ? benefits.getVipLevel() : 0;
    }

    /**
     * Returns the plan of the selected level whose id equals selectedPlanId. If selectedPlanId is
     * null or matches none, it falls back to ListUtils.firstOrNull of that level's plans. Example:
     * plans with ids 5 and 7 give plan 7 for selectedPlanId 7, and plan 5 for 9 or null.
     */
    public final VipPlanResponse selectedPlan() {
        List plans = selectedLevelPlans();

        for (Object plan : (Iterable) plans) {
            VipPlanResponse vipPlan = (VipPlanResponse) plan;
            long planId = vipPlan.getId();
            Long selectedId = this.selectedPlanId;

            if (selectedId != null && planId == selectedId.longValue()) {
                if (vipPlan != null) {
                    return vipPlan;
                }
                break;
            }
        }

        return (VipPlanResponse) ListUtils.firstOrNull(selectedLevelPlans());
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof VipUiState)) return false;
        VipUiState that = (VipUiState) other;

        if (this.isLoading != that.isLoading) return false;
        if (this.isSubscribing != that.isSubscribing) return false;
        if (this.isPaying != that.isPaying) return false;
        if (!BitmapUtils.areEqual(this.plansGrouped, that.plansGrouped)) return false;
        if (!BitmapUtils.areEqual(this.benefits, that.benefits)) return false;
        if (this.selectedLevel != that.selectedLevel) return false;
        if (!BitmapUtils.areEqual(this.selectedPlanId, that.selectedPlanId)) return false;
        if (!BitmapUtils.areEqual(this.error, that.error)) return false;
        if (this.isOffline != that.isOffline) return false;
        if (this.showPurchaseSheet != that.showPurchaseSheet) return false;
        if (this.purchaseTargetLevel != that.purchaseTargetLevel) return false;
        return true;
    }

    /**
     * Folds the fields in declaration order with a multiplier of 31, using 0 for a null benefits,
     * selectedPlanId or error. plansGrouped is hashed directly because the constructor check keeps
     * it non-null.
     */
    public int hashCode() {
        int result = Boolean.hashCode(this.isLoading);
        result = result * 31 + Boolean.hashCode(this.isSubscribing);
        result = result * 31 + Boolean.hashCode(this.isPaying);
        result = result * 31 + this.plansGrouped.hashCode();
        result = result * 31 + (this.benefits == null ? 0 : this.benefits.hashCode());
        result = result * 31 + Integer.hashCode(this.selectedLevel);
        result = result * 31 + (this.selectedPlanId != null ? this.selectedPlanId.hashCode() : 0);
        result = result * 31 + (this.error != null ? this.error.hashCode() : 0);
        result = result * 31 + Boolean.hashCode(this.isOffline);
        result = result * 31 + Boolean.hashCode(this.showPurchaseSheet);
        result = result * 31 + Integer.hashCode(this.purchaseTargetLevel);
        return result;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("VipUiState(isLoading=").append(this.isLoading);
        sb.append(", isSubscribing=").append(this.isSubscribing);
        sb.append(", isPaying=").append(this.isPaying);
        sb.append(", plansGrouped=").append(this.plansGrouped);
        sb.append(", benefits=").append(this.benefits);
        sb.append(", selectedLevel=").append(this.selectedLevel);
        sb.append(", selectedPlanId=").append(this.selectedPlanId);
        sb.append(", error=").append(this.error);
        sb.append(", isOffline=").append(this.isOffline);
        sb.append(", showPurchaseSheet=").append(this.showPurchaseSheet);
        sb.append(", purchaseTargetLevel=").append(this.purchaseTargetLevel);
        sb.append(")");
        return sb.toString();
    }
}
