/*
 * Abstract application-wide component type that only combines interfaces. These are the singleton
 * component marker; entry points for the app, push receiver, chat, party, API and payment
 * activity; the fragment context flag entry point; and the builder entry points for
 * activity-retained and service components. It declares no members of its own, so a concrete
 * subclass must implement the methods of every listed interface.
 */
package app.component;

import com.alderex.push.WhereDrunkJPushReceiver;
import com.alderex.wxapi.WXPayEntryActivity;

import app.chat2.ChatEntryPoint;

import app.party.ui.ApiEntryPoint;
import app.party.ui.PartyEntryPoint;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import entrypoints.AppEntryPoint;

public abstract class ApplicationComponentBase implements SingletonEntryPoint, AppEntryPoint, WhereDrunkJPushReceiver.ReceiverEntryPoint, ChatEntryPoint, PartyEntryPoint, ApiEntryPoint, WXPayEntryActivity.PaymentEntryPoint, FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent, GeneratedComponent {
}
