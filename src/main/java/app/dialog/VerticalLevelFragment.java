/*
 * Shows the vertical level screen. It inflates fragment_vertical_level through data binding, gives
 * it the LevelViewModel from a context that implements LevelContextProvider, and sends clicks on
 * the yaw sound button to MainActivity.buttonSoundOnClick. A view-cache map is cleared whenever
 * the fragment's view is destroyed.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.resource.ids.ViewIds;
import app.level.callbacks.LevelContextProvider;
import app.databinding.VerticalLevelBaseBinding;
import app.level.state.LevelViewModel;

import com.ralbetia.level.R;
import com.ralbetia.level.activities.MainActivity;
import com.google.android.material.button.MaterialButton;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class VerticalLevelFragment extends Fragment {

    private MaterialButton yawSoundButton;
    private HashMap cachedViews;
    private LevelViewModel viewModel;

    static {
        new VerticalLevelFragment.VerticalFragmentCompanion(null);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = this.getContext();
        LevelContextProvider viewModelProvider = context instanceof LevelContextProvider ? (LevelContextProvider)context : null;
        // A context that is missing or is not a LevelContextProvider leaves viewModel null, and
        // setModel then receives null.
        this.viewModel = viewModelProvider != null ? viewModelProvider.getLevelContext() : null;
        // The view is not attached to the container here, because the fragment framework adds the
        // returned root itself.
        VerticalLevelBaseBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_vertical_level, container, false);
        View view = binding.getRoot();

        binding.setModel(viewModel);

        this.yawSoundButton = view.findViewById(ViewIds.sound_yaw_button);

        // The button may be absent from the layout. Clicks are passed on, together with the
        // clicked view, only when the host is a MainActivity.
        if (this.yawSoundButton != null) {
            this.yawSoundButton.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
                public final void onClick(View v) {
                    FragmentActivity activity = VerticalLevelFragment.this.getActivity();
                    MainActivity mainActivity = (MainActivity)(activity instanceof MainActivity ? activity : null);
                    if (mainActivity != null) {
                        mainActivity.buttonSoundOnClick(v);
                    }

                }
            }));
        }

        return view;
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            arguments.getString("param1");
            arguments.getString("param2");
        }

    }

    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    /**
     * Empties the cache when the view tree is destroyed, so no view from that tree is kept.
     */
    public void onDestroyView() {
        super.onDestroyView();
        this.clearCachedViews();
    }

    public void clearCachedViews() {
        if (this.cachedViews != null) {
            this.cachedViews.clear();
        }

    }

    public static final class VerticalFragmentCompanion {
        private VerticalFragmentCompanion() {
        }

        /**
         * Ignores its marker argument and delegates to the private constructor.
         */
        public VerticalFragmentCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
