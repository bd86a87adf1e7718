/*
 * Base for the scanner pages: onViewCreated hands the finished view to the subclass's setUp, and
 * showMessage shows a short toast using the fragment's context.
 */
package com.jaltelix.app.view;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public abstract class AppBaseFragment extends Fragment {

    /**
     * Runs once the fragment's view exists.
     */
    protected abstract void setUp(View view);

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setUp therefore runs again each time the view is recreated, not once per fragment
        // instance.
        setUp(view);
    }

    public void showMessage(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
