/*
 * Implements a single function object whose invoke picks a branch by the integer kind, casts the
 * argument and the captured target to the types that branch expects, and returns that branch's
 * result. A mismatched type ends in ClassCastException. The branches cover self-guarded string
 * rendering for collections and maps, building a Library from JSON, unregistering an NSD callback,
 * reacting to load results and consent answers in activities, pruning dated preference sets,
 * supplying a DataStore migration, closing picker sheets, describing serializer elements and
 * showing paging load errors. Nothing is kept between calls except kind and target, so calls may
 * come in any order.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.net.nsd.NsdManager
import android.view.View
import androidx.core.content.edit
import androidx.datastore.preferences.SharedPreferencesMigration
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.lifecycle.viewModelScope
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import com.velveza.aidownload.LauncherActivity
import com.velveza.aidownload.MainActivity
import com.velveza.aidownload.R
import com.velveza.aidownload.add.EnterUrlActivity
import com.velveza.aidownload.add.data.AddDownloadTaskInfoProvider
import com.velveza.aidownload.nasstatus.BaseNasStatusActivity
import com.velveza.aidownload.nasstatus.NasRebootActivity
import com.velveza.aidownload.setting.initial.InitialDownloadDirectoryActivity
import com.velveza.aidownload.task.detail.TaskDetailFilesEditActivity
import com.velveza.connection.kt.VelvezaConnectionException
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import com.velveza.ui.GdprActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toImmutableSet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import org.json.JSONObject

/** Runs one of several callbacks, chosen by [kind], against the captured [target]. */
class CallbackDispatcher(val kind: Int, val target: Any?) : (Any?) -> Any? {

    /**
     * Fixes kind 11 with handle as target, so invoking this instance completes handle with null.
     */
    constructor(handle: ResumeHandle, request: ResumeRequest) : this(11, handle)

    /**
     * Kinds 0 to 20 have their own branches; every other value, including negatives, falls to the
     * final TaskDetailFilesEditActivity branch.
     */
    @OptIn(InternalSerializationApi::class)
    override fun invoke(arg: Any?): Any? = when (kind) {
        // Substitutes a marker when the collection contains itself, so rendering it does not
        // recurse forever through its own toString.
        0 -> if (arg === target) "(this Collection)" else arg.toString()
        1 -> {
            // Same guard for maps: key and value are each compared with the map itself, so a map
            // holding itself under key k renders that entry as k=(this Map).
            val entry = arg as Map.Entry<*, *>
            "${if (entry.key   === target) "(this Map)" else entry.key}" +
                 "=${if (entry.value === target) "(this Map)" else entry.value}"
        }
        2 -> {
            // Maps license ids to License objects; ids listed in the JSON but absent from this map
            // are dropped by mapNotNull.
            val licenseObjects = target as java.util.LinkedHashMap<String, License>
            val json = arg as JSONObject
            
            val licenseList = json.optJSONArray("licenses")?.let { array ->
                (0 until array.length()).mapNotNull { i -> licenseObjects[array.getString(i)] }
            } ?: emptyList()
            // The set collapses repeated ids that resolve to the same License instance.
            val licenses = licenseList.toHashSet()

            // A missing developers array yields an empty list rather than null.
            val developers = json.optJSONArray("developers")?.let { array ->
                (0 until array.length()).map { i ->
                    val obj = array.getJSONObject(i)
                    Developer(
                        name = obj.optString("name"),
                        organisationUrl = obj.optString("organisationUrl")
                    )
                }
            } ?: emptyList()

            // Organization, and scm below, stay null when their objects are absent from the JSON.
            val organization = json.optJSONObject("organization")?.let { obj ->
                Organization(
                    name = obj.optString("name") ?: "",
                    url = obj.optString("url")
                )
            }

            val scm = json.optJSONObject("scm")?.let { obj ->
                Scm(
                    connection = obj.optString("connection"),
                    developerConnection = obj.optString("developerConnection"),
                    url = obj.optString("url")
                )
            }

            val funding = json.optJSONArray("funding").forEachObject(JsonItemMapper(0)).toSet()

            // uniqueId is the only required key: getString throws JSONException if it is missing,
            // while the opt calls fall back to defaults, and name falls back to uniqueId itself.
            val uniqueId = json.getString("uniqueId")
            Library(
                uniqueId = uniqueId,
                artifactVersion = json.optString("artifactVersion"),
                name = json.optString("name", uniqueId),
                description = json.optString("description"),
                website = json.optString("website"),
                developers = developers.toImmutableList(),
                organization = organization,
                scm = scm,
                licenses = licenses.toImmutableSet(),
                funding = funding.toImmutableSet(),
                tag = json.optString("tag")
            )
        }
        3 -> {
            val holder = target as NsdServiceDiscovery
            try {
                // Exceptions from unregistering are caught and discarded, so this branch always
                // yields Unit; a null mNsdManager skips the call.
                holder.mNsdManager?.unregisterServiceInfoCallback(arg as NsdManager.ServiceInfoCallback)
            } catch (e: Exception) {
                e.message
            }
            Unit
        }
        4 -> {
            val result = arg as LoadResult
            val activity = target as BaseNasStatusActivity
            when (result) {
                is LoadResult.Success -> {
                    // CLEAR_TASK with NEW_TASK empties the back stack, so Back from MainActivity
                    // cannot return to the status screen.
                    activity.startActivity(Intent(activity, MainActivity::class.java).also {
                        it.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                    })
                    activity.finish()
                }
                is LoadResult.ApiError -> {
                    // Error code 5005 routes to InitialDownloadDirectoryActivity instead of
                    // retrying; any other API error re-runs refreshNasStatus on the IO dispatcher
                    // in the view model's scope.
                    if (result.errorCode == 5005) {
                        activity.startActivity(Intent(activity, InitialDownloadDirectoryActivity::class.java))
                        activity.finish()
                    } else {
                        val viewModel = activity.state.value
                        viewModel.viewModelScope.launch(Dispatchers.IO) {
                            viewModel.refreshNasStatus()
                        }
                    }
                }
            }
            Unit
        }
        5 -> {
            val block = arg as MutablePreferences
            val holder = target as CacheCleaner
            val counterKey = CacheCleaner.KEY_COUNTER
            var count = 0L

            // Keeps only set entries containing the current date as formatted by formatDate,
            // shrinking each to that one date; sets without it are removed and non-set entries,
            // such as the Long counter, are skipped. Example: a={d1, today} and b={d0} leave
            // a={today}, drop b and store 1.
            for ((key, entry) in block.asMap()) {
                if (entry !is Set<*>) continue
                val timestamp = holder.formatDate(System.currentTimeMillis())
                if (timestamp in (entry as Set<Any>)) {
                    block[key as Preferences.Key<Set<String>>] = java.util.Set.of(timestamp)
                    count++
                } else {
                    block.remove(key)
                }
            }
            
            // A zero count removes the counter key instead of storing 0.
            if (count == 0L) {
                block.remove(counterKey)
            } else {
                block[counterKey] = count
            }
            // Returns null because the edit is applied to block in place.
            null
        }
        6 -> {
            val context: Context = arg as Context
            val store: PreferencesStore = target as PreferencesStore
            // Hands DataStore a migration that imports the SharedPreferences file named by the
            // store.
            listOf(SharedPreferencesMigration(context, store.sharedPreferencesName))
        }
        7 -> {
            val value = arg as Long
            val holder = target as LongPickerSheet
            // Publishes the picked value before hiding the sheet; with no bottomSheetBehavior only
            // the value is set.
            holder.stateFlow.value = value
            holder.bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
            Unit
        }
        8 -> {
            val isAccepted = arg as Boolean
            val activity = target as LauncherActivity
            if (isAccepted) {
                // commit = true writes synchronously, so the ShouldShow read below already sees
                // false after acceptance.
                activity.getSharedPreferences("GDPR", Context.MODE_PRIVATE).edit(commit = true) {
                    putBoolean("ShouldShow", false)
                }
                // When prefs is null these two login hints are not written.
                LoginPrefsHolder.requestLoginPrefs(activity).prefs?.edit { putInt("KEY_INSTRUCTION", 202609070) }
                LoginPrefsHolder.requestLoginPrefs(activity).prefs?.edit { putBoolean("showHintServerList", false) }
            }
            // The flag defaults to true: a refusal with no earlier acceptance shows GdprActivity
            // again, while an earlier acceptance lets navigateNext run even when this answer is
            // false.
            if (activity.getSharedPreferences("GDPR", Context.MODE_PRIVATE).getBoolean("ShouldShow", true)) {
                activity.gdprLauncher?.launch(Intent(activity, GdprActivity::class.java))
            } else {
                activity.navigateNext()
            }
            Unit
        }
        9 -> {
            val action = arg as String
            val activity = target as MainActivity
            // Any action string other than these two is ignored.
            when (action) {
                "ADD_TASK_SHEET_ACTION_UPLOAD" -> {
                    // Lets the user pick one or more torrent files; the picked documents come back
                    // through mUploadTorrentActivityResult.
                    val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
                        type = "application/x-bittorrent"
                        putExtra("android.intent.extra.ALLOW_MULTIPLE", true)
                    }
                    // launch can throw, for example when no app handles the intent; the error is
                    // only printed.
                    try {
                        activity.mUploadTorrentActivityResult.launch(intent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                "ADD_TASK_SHEET_ACTION_ENTER_URL" -> {
                    // Copies the current login IP URL and sid into AddDownloadTaskInfoProvider's
                    // static fields before EnterUrlActivity starts, calling load before each read.
                    val session = LoginSession.store
                    session.load()
                    AddDownloadTaskInfoProvider.mLoginIpUrl = LoginSession.currentIpUrl()
                    session.load()
                    AddDownloadTaskInfoProvider.mLoginSid = LoginSession.currentSid()
                    activity.startActivity(Intent(activity, EnterUrlActivity::class.java))
                }
            }
            Unit
        }
        // Returns whatever bindItem returns for the given Int.
        10 -> (target as ItemAdapter<*>).bindItem(arg as Int)
        11 -> {
            // The cast only checks that arg is a Throwable; its contents do not affect the result.
            arg as Throwable
            val handle = target as ResumeHandle
            handle.complete(null)
            Unit
        }
        12 -> {
            val state = arg as ResultState
            val activity = target as NasRebootActivity
            // Statuses other than success and error are ignored.
            if (state.status == "success") {
                activity.onLoginSuccess((state.payload as SuccessPayload).entity as NasLoginInfoEntity)
            } else if (state.status == "error") {
                activity.showError(state.message, TaskDispatcher(15, activity))
            }
            Unit
        }
        13 -> {
            val value = arg as Int
            val holder = target as IntPickerSheet
            holder.stateFlow.value = value
            holder.bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
            Unit
        }
        // Membership test against the captured collection.
        14 -> (target as Collection<Any?>).contains(arg)
        // Example: element 0 named id with an Int descriptor gives id: kotlin.Int.
        15 -> "${(target as SerialDescriptor).getElementName(arg as Int)}: ${(target as SerialDescriptor).getElementDescriptor(arg as Int).serialName}"
        16 -> {
            val block = arg as ClassSerialDescriptorBuilder
            val serializer = target as PolymorphicSerializer<*>
            // Describes the polymorphic form as two elements, a type string and a contextual
            // value; a base class Shape names the value kotlinx.serialization.Polymorphic<Shape>.
            block.element("type", String.serializer().descriptor)
            block.element("value", buildSerialDescriptor("kotlinx.serialization.Polymorphic<${serializer.baseClass.simpleName}>", SerialKind.CONTEXTUAL))
            Unit
        }
        17 -> {
            val db = arg as Database
            val holder = target as DbHolder
            // Stores the supplied database on the holder and returns Unit.
            holder.database = db
            Unit
        }
        18 -> {
            val ev = arg as CombinedLoadStates
            // Only the refresh state is read; append and prepend states leave the UI unchanged
            // here.
            val state = ev.refresh
            
            with(target as FileListFragment) {
                when (state) {
                    is LoadState.NotLoading -> {
                        mBinding.swipeRefresh.isRefreshing = false
                        adapter.loading = false
                    }
                    is LoadState.Loading -> {
                        mBinding.swipeRefresh.isRefreshing = true
                        // Loading hides any inline error left by an earlier failure.
                        mBinding.include.container.visibility = View.GONE
                        adapter.loading = true
                    }
                    is LoadState.Error -> {
                        mBinding.swipeRefresh.isRefreshing = false
                        adapter.loading = false
                        // A refresh error that is not a VelvezaConnectionException throws
                        // ClassCastException here.
                        val e = state.error as VelvezaConnectionException
                        val code = e.code
                        var msg = e.message ?: ""
                        
                        // Code 50253 is shown inline in the include container; every other code
                        // goes to ErrorDisplay.showError instead.
                        if (code == 50253) {
                            var resolved = ""
                            // With no context, as when the fragment is detached, resolved stays
                            // empty and the raw message is used.
                            context?.let { ctx ->
                                resolved = when (code) {
                                    5033, 50082 -> ctx.getString(R.string.error_folder_name_already_exists)
                                    5025, 50256 -> ctx.getString(R.string.error_insufficient_access_right)
                                    50253 -> ctx.getString(R.string.error_unable_obtain_list_due_to_insufficient_right)
                                    else -> ""
                                }
                            }
                            if (resolved.isEmpty()) resolved = msg
                            
                            mBinding.include.message.text = resolved
                            mBinding.include.container.visibility = View.VISIBLE
                        } else {
                            var resolved = ""
                            context?.let { ctx ->
                                resolved = when (code) {
                                    5033, 50082 -> ctx.getString(R.string.error_folder_name_already_exists)
                                    5025, 50256 -> ctx.getString(R.string.error_insufficient_access_right)
                                    50253 -> ctx.getString(R.string.error_unable_obtain_list_due_to_insufficient_right)
                                    else -> ""
                                }
                            }
                            // Codes 5033, 50082, 5025, 50256 and 50253 replace the server message
                            // with a localized string; other codes keep the server text.
                            if (resolved.isNotEmpty()) msg = resolved
                            
                            ErrorDisplay.showError(requireActivity(), code, msg, null)
                        }
                    }
                }
            }
            Unit
        }
        19 -> {
            val lib = arg as Library
            val holder = target as LibraryListHolder
            // Only the first license is checked, and newlines become <br /> before the blank test,
            // so content made only of newlines counts as non-blank.
            val first = lib.licenses.firstOrNull()
            var content: String? = null
            first?.let {
                content = it.licenseContent?.replace("\n", "<br />")
            }

            // Returns true and records lib in holder.value only for non-blank content; a library
            // with no licenses or no content returns false and leaves holder unchanged.
            if (!content.isNullOrBlank()) {
                holder.value = lib
                true
            } else {
                false
            }
        }
        20 -> {
            // Prefixes non-blank lines with the indent; blank lines become the longer of line and indent.
            val line = arg as String
            val indent = target as String
            if (line.isBlank()) {
                // Example with indent of two spaces: x gives two spaces then x, an empty line
                // gives the indent, and a four-space line stays as it is.
                if (line.length >= indent.length) line else indent
            } else {
                indent + line
            }
        }
        else -> {
            val result = arg as LoadResult
            val activity = target as TaskDetailFilesEditActivity
            // The loading dialog is dismissed first, whichever result arrives.
            activity.loadingDialog?.takeIf { it.isShowing }?.dismiss()
            when (result) {
                is LoadResult.Success -> activity.finish()
                is LoadResult.ApiError -> {
                    val message = result.errorMessage ?: ""
                    val errorCode = result.errorCode
                    // ErrorMessages.forCode supplies the localized text; when that is empty, the
                    // server's errorMessage, or an empty string, is shown.
                    val displayMessage = ErrorMessages.forCode(activity, errorCode).ifEmpty { message }

                    ErrorDisplay.showError(activity, errorCode, displayMessage, null)
                }
            }
            Unit
        }
    }
}
