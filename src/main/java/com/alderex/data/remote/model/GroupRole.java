/*
 * Lowercase string codes for group member roles (owner, admin, member), unlike the uppercase codes
 * used for conversation and message types; only the constants and INSTANCE are reachable.
 */
package com.alderex.data.remote.model;

import androidx.compose.runtime.internal.StabilityInferred;

/**
 * 群成员角色
 */
@StabilityInferred(parameters = 1)
public final class GroupRole {
    public static final String ADMIN = "admin";
    public static final int $stable = 0;
    public static final GroupRole INSTANCE = new GroupRole();
    public static final String MEMBER = "member";
    public static final String OWNER = "owner";

    private GroupRole() {
    }
}
