/*
 * Wraps a SharedPreferences instance and rejects null at construction; it defines no reads or
 * writes of its own.
 */
package app.consent;

import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

public final class ConsentPreferences {

  public final SharedPreferences sharedPreferences;

  public ConsentPreferences(SharedPreferences sharedPreferences) {
    Intrinsics.checkParameterIsNotNull(sharedPreferences, "sharedPreferences");
    this.sharedPreferences = sharedPreferences;
  }

}
