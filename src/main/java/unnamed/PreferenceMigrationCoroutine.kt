/*
 * Runs the migrations in order, threading one state through them. Each step's output becomes the
 * next step's input, and the final state is returned.
 */
package unnamed

import android.content.SharedPreferences

suspend fun PreferenceMigrationCoroutine(
    arg: Any?,
    migrations: List<MigrationStep>,
    result: MutableList<MigrationResult>
): Any? {
    var currentState: Any? = arg

    migrations.forEach { migration ->
        val migrationResult =
            if (migration.shouldMigrate(currentState)) {
                // A result entry is added only for steps that migrate, before migrate runs.
                result.add(MigrationResult(0, migration, null))

                migration.migrate(
                    PreferencesWithKeys(migration.preferences.value as SharedPreferences, migration.keys),
                    currentState
                )
            } else {
                // Do not apply this migration
                currentState
            }

        currentState = migrationResult
    }

    return currentState
}
