/*
 * Gathers static helpers that each forward one call to the object passed in: building a
 * JobWorkItem from an Intent, setting a Configuration's color mode, and calling
 * SearchView.SearchAutoComplete and CoordinatorLayout members. The helpers keep no state, so
 * callers may use them in any order.
 */
package androidx.core.app;

import android.app.job.JobWorkItem;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.SearchView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final /* synthetic */ class DialogCompat$$ExternalSyntheticApiModelOutline0 {
    public static /* synthetic */ JobWorkItem m(Intent intent) {
        // Each call builds a new JobWorkItem around the given intent and returns it.
        return new JobWorkItem(intent);
    }

    public static /* synthetic */ void m() {
    }

    public static /* synthetic */ void m(Configuration configuration, int i) {
        // Writes the int straight into the public colorMode field, with no check of its range.
        configuration.colorMode = i;
    }

    public static /* synthetic */ void m(SearchView.SearchAutoComplete searchAutoComplete) {
        searchAutoComplete.refreshAutoCompleteResults();
    }

    public static /* synthetic */ void m(SearchView.SearchAutoComplete searchAutoComplete, int i) {
        searchAutoComplete.setInputMethodMode(i);
    }

    public static /* synthetic */ void m(CoordinatorLayout coordinatorLayout, Context context, int[] iArr, AttributeSet attributeSet, TypedArray typedArray, int i, int i2) {
        coordinatorLayout.saveAttributeDataForStyleable(context, iArr, attributeSet, typedArray, i, i2);
    }
}
