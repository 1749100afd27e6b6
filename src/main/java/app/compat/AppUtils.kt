/*
 * Holds unrelated top-level helpers. One builds a PaymentResult from the SDK device token and a
 * sequence read under a lock. One picks a VendorHelper from the device brand, with a fallback that
 * reads system properties by reflection. Others create or intercept continuations, check chars and
 * radixes, lazily create a main-thread Handler, check camera lens facing, and do Set hashing,
 * equality and bulk removal. Only mainHandler and mainHandlerLock are shared, and getMainHandler
 * is the function that fills them, so the other helpers can be called in any order.
 */
package app.compat

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import app.cache.task.ViewModelComposeHelper
import app.compat2.CompatHelper
import app.compat2.ParticipatingCardContent
import app.compose.scope.NubiaDeviceHelper
import app.continuation.Continuation
import app.continuation.EmptyCoroutineContext
import app.coroutine.BaseContinuation
import app.coroutine.ContinuationImpl
import app.coroutine.utils.GroupSelectItemUpdater
import app.coroutine.utils.MultiTaskProcessor
import app.proto2.ProtoRegistrar
import camera.CameraSelector
import cameracore.StringUtils
import camerainfo.CameraInfoSource
import com.alderex.data.local.entity.VipBenefitsCacheEntity
import com.alderex.data.local.entity.VipPlanCacheEntity
import com.alderex.data.remote.model.VipBenefitsResponse
import com.alderex.data.remote.model.VipPlanResponse
import contents.ButtonContents
import deviceid.DeviceIdHolder
import flows.FieldLeadingIcon
import intrinsics.ChainedCompletion
import intrinsics.RestrictedCoroutine
import locale.LocaleHelper
import locale.LocaleListImpl
import locale.LocaleListWrapper
import logging.NoopLogger
import payinfo.DeviceToken
import payinfo.PaymentResult
import ranges.NumberRange
import sdk.SdkContext
import seq.MessageSender
import seq.SeqLock
import vendor.VendorHelper

@Volatile
var mainHandler: Handler? = null

private val mainHandlerLock = Any()

/**
 * 读取序号并生成 "NP" 记录；出错时改为生成 "EX" 记录
 */
fun buildAlipayInfo(): PaymentResult? {
    // Any Exception on the normal path falls back to an "EX" record with time 0L, a DeviceToken
    // built from an empty string and sequence 0. If building even that record throws, the function
    // returns null.
    return try {
        val currentTime = System.currentTimeMillis()
        val platform = "NP"

        val deviceToken = DeviceToken(SdkContext.getInstance().getDeviceToken())

        // The sequence read is serialized on the SeqLock class object, so concurrent callers in
        // this process take turns. The value is converted to Int and then truncated to Short, so
        // values above 32767 wrap negative: 40000 becomes -25536.
        val nextSeq = synchronized(SeqLock::class.java) {
            MessageSender.getSequence(
                SdkContext.getInstance().context,
                "alipay_cashier_ap_seq_v"
            )
        }.toInt().toShort()

        PaymentResult.create(
            platform,
            currentTime,
            deviceToken,
            nextSeq,
            NoopLogger()
        )

    } catch (e: Exception) {
        try {
            PaymentResult.create(
                "EX",
                0L,
                DeviceToken(""),
                0.toShort(),
                NoopLogger()
            )
        } catch (ex: Exception) {
            null
        }
    }
}

/**
 * 通过反射获取系统属性
 */
fun getSystemProperty(propName: String?): String? {
    // Calls the static get(String) of android.os.SystemProperties through reflection. Any
    // Throwable, including a missing class or method, yields an empty string, so callers must test
    // for emptiness rather than null.
    return try {
        val spClz = Class.forName("android.os.SystemProperties")
        val method = spClz.getDeclaredMethod("get", String::class.java)
        method.invoke(null, propName) as String?
    } catch (ignore: Throwable) {
        ""
    }
}

/**
 * 创建对应的 Helper 实例
 */
fun createVendorHelper(): VendorHelper? {
    // An empty or null brand returns null before any branch runs. All brand comparisons ignore
    // case.
    val brand = Build.BRAND
    if (TextUtils.isEmpty(brand)) {
        return null
    }
    when {
        // Branches are tried in order and the first matching brand group wins. The two groups that
        // map to MultiTaskProcessor pass different arguments, 26 and 27.
        brand.equals("huawei", true) ||
                brand.equals("honor", true) ||
                brand.equals("华为", true) -> {
            return MultiTaskProcessor(26)
        }

        brand.equals("xiaomi", true) ||
                brand.equals("redmi", true) ||
                brand.equals("小米", true) ||
                brand.equals("blackshark", true) ||
                brand.equals("meitu", true) -> {
            return MultiTaskProcessor(27)
        }

        brand.equals("vivo", true) -> {
            return io.sentry.hints.i_2(26)
        }

        brand.equals("oppo", true) ||
                brand.equals("oneplus", true) ||
                brand.equals("realme", true) -> {
            return ButtonContents(6)
        }

        brand.equals("lenovo", true) ||
                brand.equals("zuk", true) -> {
            // This branch's helper is returned with connected and supported both set to false.
            val lenovoHelper = DeviceIdHolder()
            lenovoHelper.connected = false
            lenovoHelper.supported = false
            return lenovoHelper
        }

        brand.equals("nubia", true) -> {
            return NubiaDeviceHelper()
        }

        brand.equals("samsung", true) -> {
            return ProtoRegistrar()
        }

        else -> {
            // For an unlisted brand, a non-empty value for either property routes to the same
            // helper as the first brand group. A reflection failure returns an empty string, so it
            // counts as the property being absent.
            val emui = getSystemProperty("ro.build.version.emui")
            val harmonyOS = getSystemProperty("hw_sc.build.platform.version")
            if (!TextUtils.isEmpty(emui) || !TextUtils.isEmpty(harmonyOS)) {
                return MultiTaskProcessor(26)
            }
            // These brands are tested only after the property probe, so if such a device reports
            // either property it gets MultiTaskProcessor(26) instead.
            if (brand.equals("meizu", true) || brand.equals("mblu", true)) {
                return CompatHelper()
            }
        }
    }

    // A brand matched by no branch, on a device reporting neither property, gets no helper.
    return null
}

/**
 * Runs block with this receiver and cause. If block throws a Throwable other than the cause
 * instance while a cause is present, that Throwable and the cause go to b_2.d, and then the new
 * Throwable is rethrown. If block rethrows the cause instance itself, it propagates without that
 * step.
 */
suspend fun FieldLeadingIcon.tryCollect(block: suspend (FieldLeadingIcon, Throwable?) -> Unit, cause: Throwable?) {
    try {
        block(this, cause)
    } catch (e: Throwable) {
        if (cause != null && cause !== e) {
            com.google.gson.internal.bind.b_2.d(e, cause)
        }
        throw e
    }
}

/**
 * Accepts radix values that NumberRange(2, 36, 1) contains. Any other value makes require throw
 * IllegalArgumentException, with the radix and the range in the message.
 */
fun checkRadix(radix: Int) {
    require(radix in NumberRange(2, 36, 1)) { "radix $radix was not in valid range ${NumberRange(2, 36, 1)}" }
}

fun createCoroutineFrom(
    receiver: Any?,
    completion: Continuation<Any?>,
    block: Function2<Any?, Continuation<Any?>, Any?>
): Continuation<Any?> {
    // A block that is itself a BaseContinuation builds its own continuation through create. Any
    // other block is wrapped: RestrictedCoroutine if the completion's context is the
    // EmptyCoroutineContext instance (identity check), and ChainedCompletion otherwise, which also
    // receives that context.
    return if (block is BaseContinuation)
        block.create(receiver, completion)
    else {
        val context = completion.context
        if (context === EmptyCoroutineContext)
            RestrictedCoroutine(receiver, completion, block)
        else
            ChainedCompletion(completion, context, block, receiver)
    }
}

fun decimalDigitValue(c: Char): Int {
    // Character.digit returns -1 for non-digits, which require turns into
    // IllegalArgumentException. It also accepts non-ASCII Unicode decimal digits: '٣' gives 3.
    val digit = Character.digit(c, 10)
    require(digit >= 0) { "Char $c is not a decimal digit" }
    return digit
}

/**
 * Identical chars match at once. With ignoreCase, both chars are upper-cased; if those still
 * differ, the upper-cased forms are lower-cased and compared again, which catches letters whose
 * case mappings are not one-to-one.
 */
fun equalsChar(char: Char, other: Char, ignoreCase: Boolean): Boolean {
    if (char == other) {
        return true
    }
    if (!ignoreCase) return false
    val upperCase = Character.toUpperCase(char)
    val otherUpperCase = Character.toUpperCase(other)
    return upperCase == otherUpperCase || Character.toLowerCase(upperCase) == Character.toLowerCase(
        otherUpperCase
    )
}

fun objectsEqual(a: Any?, b: Any?): Boolean {
    // The identity check comes first, so two nulls or the same instance match without calling
    // equals.
    return a === b || a == b
}

/**
 * Double-checked lazy init: the unlocked read returns an existing Handler cheaply, and the second
 * null check under the lock stops two racing threads from both creating one.
 */
fun getMainHandler(): Handler? {
    if (mainHandler != null) {
        return mainHandler
    }
    synchronized(mainHandlerLock) {
        if (mainHandler == null) {
            mainHandler = ViewModelComposeHelper.createHandler(Looper.getMainLooper())
        }
    }
    return mainHandler
}

fun getLocaleList(configuration: Configuration): LocaleListWrapper {
    val localeList = LocaleListWrapper(LocaleListImpl(LocaleHelper.getLocales(configuration)))
    return localeList
}

fun interceptContinuation(continuation: Continuation<Any?>): Continuation<Any?> {
    // Only a ContinuationImpl is intercepted. If intercepted() returns null, or the continuation
    // is of any other type, the original is returned.
    return (continuation as? ContinuationImpl)?.intercepted() ?: continuation
}

fun isWhitespaceChar(char: Char): Boolean {
    // Returns true if either test passes, so no-break spaces such as U+00A0, which isWhitespace
    // rejects, also count as whitespace.
    return Character.isWhitespace(char) || Character.isSpaceChar(char)
}

private fun objectsHashCode(a: Any?): Int {
    // Null contributes 0, which is the rule setHashCode relies on.
    return a?.hashCode() ?: 0
}

/**
 * Throws IllegalArgumentException rather than the standard library's IllegalStateException, with
 * the given message, which may itself be null.
 */
@Throws(IllegalArgumentException::class)
fun checkNotNull(reference: Any?, errorMessage: String?) {
    if (reference == null) {
        throw IllegalArgumentException(errorMessage)
    }
}

/**
 * Checks that the device has a camera for each lens facing it reports, limited to the lens facing
 * of [availableCamerasSelector] when one is given. Throws [StringUtils] when such a camera is missing.
 */
@Throws(StringUtils::class)
fun verifyCameraLensFacing(
    context: Context,
    cameraInfo: CameraInfoSource,
    availableCamerasSelector: CameraSelector?
) {
    // Stays null when no selector is given, so both checks below then depend only on the device
    // features. A selector with no lens facing, or one whose lookup throws IllegalStateException,
    // ends validation early with only a log entry.
    val lensFacingInteger: Int?
    try {
        lensFacingInteger = if (availableCamerasSelector != null) {
            availableCamerasSelector.getLensFacing() ?: run {
                GroupSelectItemUpdater.info(
                    "CameraValidator",
                    "No lens facing info in the availableCamerasSelector, don't verify the camera lens facing."
                )
                return
            }
        } else {
            null
        }
    } catch (e: IllegalStateException) {
        // Failed to get camera lens facing from the available cameras selector, don't verify the
        // camera lens facing.
        GroupSelectItemUpdater.warn(
            "CameraValidator",
            "Cannot get lens facing from the availableCamerasSelector don't verify the " +
                    "camera lens facing.",
            e
        )
        return
    }

    GroupSelectItemUpdater.debug(
        "CameraValidator", ("Verifying camera lens facing on " + Build.DEVICE + ", lensFacingInteger: "
                + lensFacingInteger))
    val pm = context.packageManager
    // Lens facing 1 is the back camera, 0 the front camera
    val isBackCameraAvailable = (pm.hasSystemFeature(PackageManager.FEATURE_CAMERA)
            && (availableCamerasSelector == null
            || lensFacingInteger == 1))
    // A side is checked only if the device declares the matching camera feature and either no
    // selector was given or the selector's lens facing equals that side. Example: a selector with
    // lens facing 0 on a device with both features skips the back check and verifies only the
    // front.
    val isFrontCameraAvailable = (pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)
            && (availableCamerasSelector == null
            || lensFacingInteger == 0))
    // Each enabled side must yield at least one camera after its CameraSelector filter, or
    // IllegalArgumentException is thrown. That exception, including one raised by filter itself,
    // is logged with the camera list and rethrown as StringUtils with the original as cause.
    try {
        if (isBackCameraAvailable) {
            val iterator = CameraSelector.BACK
                .filter(cameraInfo.getCameras()).iterator()
            if (!iterator.hasNext()) {
                throw IllegalArgumentException("No available camera can be found")
            }
            iterator.next()
        }
        if (isFrontCameraAvailable) {
            val iterator = CameraSelector.FRONT
                .filter(cameraInfo.getCameras()).iterator()
            if (!iterator.hasNext()) {
                throw IllegalArgumentException("No available camera can be found")
            }
            iterator.next()
        }
    } catch (e: IllegalArgumentException) {
        GroupSelectItemUpdater.error(
            "CameraValidator", "Camera LensFacing verification failed, existing cameras: "
                    + cameraInfo.getCameras()
        )
        throw StringUtils("Expected camera missing from device.", e)
    }
}

fun setHashCode(set: Set<*>): Int {
    // Element hash codes are summed, with null counting as 0, so the result does not depend on
    // iteration order. Int overflow wraps silently.
    var h = 0
    val iterator: Iterator<*> = set.iterator()
    while (iterator.hasNext()) {
        val obj = iterator.next()
        h += objectsHashCode(obj)
    }
    return h
}

fun setEquals(set: Set<*>, other: Any?): Boolean {
    // Equal when other is the same instance, or a Set of the same size whose elements this set all
    // contains. A NullPointerException or ClassCastException from containsAll counts as not equal,
    // and a non-Set is never equal.
    if (set === other) {
        return true
    }
    if (other is Set<*>) {
        val thatCollection: Set<*> = other
        try {
            return set.size == thatCollection.size && set.containsAll(thatCollection)
        } catch (npe: NullPointerException) {
            return false
        } catch (cce: ClassCastException) {
            return false
        }
    }
    return false
}

fun removeAllFrom(set: MutableSet<Any?>, collection: Collection<*>): Boolean {
    var collection = collection
    checkNotNull(collection)
    // Wrapped collections are unwrapped before removal
    if (collection is ParticipatingCardContent) {
        collection = collection.elements()
    }

    var changed = false
    // The branch is chosen after unwrapping. Example: a 100-element Set against a 10-element
    // receiver takes the first branch with 10 lookups, while a 100-element List takes the second
    // with 100 removals, because contains on a List can be linear.
    if (collection is Set<*> && collection.size > set.size) {
        // The argument is the larger set: walk the receiver and look each element up in it
        val iterator = set.iterator()
        while (iterator.hasNext()) {
            if (collection.contains(iterator.next())) {
                iterator.remove()
                changed = true
            }
        }
    } else {
        for (element in collection) {
            // The infix or does not short-circuit, so every element is still removed after the
            // first successful removal.
            changed = changed or set.remove(element)
        }
    }
    // Returns true if at least one element was removed.
    return changed
}
