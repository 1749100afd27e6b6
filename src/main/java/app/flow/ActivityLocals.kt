/*
 * Finds the ViewTreeOwner for the current composition by trying three sources in turn, returning
 * the first hit or null.
 */
package app.flow

import android.content.ContextWrapper
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import app.owner.ViewTreeLookup
import app.owner.ViewTreeOwner

/**
 * 在 Composable 中获取 ViewTreeOwner
 *
 * 解析顺序:
 * 1. CompositionLocal 中显式提供的值
 * 2. 沿 LocalView 的父 View 链查找
 * 3. 沿 LocalContext 的 ContextWrapper 链查找
 */
object ActivityLocals {

    /**
     * Defaults to null, so without a provider the lookup falls through to the view tree.
     */
    val LocalActivity: ProvidableCompositionLocal<ViewTreeOwner?> = compositionLocalOf { null }

    @Composable
    fun resolveActivity(): ViewTreeOwner? {
        LocalActivity.current?.let { return it }

        val view = LocalView.current
        // Climbs from LocalView through ViewTreeLookup.PARENT until it yields null, taking the
        // first non-null OWNER result.
        val viewOwner = generateSequence(view, ViewTreeLookup.PARENT)
            .mapNotNull(ViewTreeLookup.OWNER)
            .firstOrNull()
        if (viewOwner != null) return viewOwner

        var ctx = LocalContext.current
        // The loop stops at the first context that is not a ContextWrapper, and that last context
        // is never checked as an owner.
        while (ctx is ContextWrapper) {
            if (ctx is ViewTreeOwner) return ctx
            ctx = ctx.baseContext
        }

        return null
    }

}
