/*
 * File-private () -> Unit lambda whose body is empty.
 */
package app.social.ui

private val UnitAction = {}
