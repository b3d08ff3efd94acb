/*
 * Shows the horizontal level screen. It inflates fragment_horizontal_level through data binding,
 * hands it the LevelViewModel supplied by a context that implements LevelContextProvider, and
 * sends clicks on both sound buttons to MainActivity.buttonSoundOnClick. When the host activity
 * implements Readiness and reports ready, the roll and pitch lines are moved upward after
 * inflation. Views used by the calibration animation are looked up once and kept in a map that is
 * emptied in onDestroyView, so lookups never reach into a destroyed view tree.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.resource.ids.ViewIds;
import app.level.callbacks.LevelContextProvider;
import app.level.callbacks.Readiness;
import app.databinding.LevelBaseBinding;
import app.level.state.LevelViewModel;

import com.ralbetia.level.R;
import com.ralbetia.level.activities.MainActivity;
import com.google.android.material.button.MaterialButton;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class HorizontalLevelFragment extends Fragment {

    private MaterialButton rollSoundButton;
    private MaterialButton pitchSoundButton;
    /**
     * Maps a view id to its View for findCachedViewById. The map is created on first use and
     * cleared when the view is destroyed.
     */
    private HashMap cachedViews;
    private LevelViewModel viewModel;

    static {
        new HorizontalLevelFragment.HorizontalFragmentCompanion(null);
    }

    /**
     * The constructor that takes a marker ignores its argument and delegates to the private
     * constructor.
     */
    public static final class HorizontalFragmentCompanion {
        private HorizontalFragmentCompanion() {
        }

        public HorizontalFragmentCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d("FRAGMENT_INFO", "detached");
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            arguments.getString("param1");
            arguments.getString("param2");
        }

    }

    /**
     * Call this only while the fragment has a view; otherwise findCachedViewById returns null and
     * startAnimation throws. One Animation instance drives both text views, so they bounce in
     * step.
     */
    public final void playCalibrationAnimation() {
        Animation animation = AnimationUtils.loadAnimation(this.getActivity(), R.anim.bounce);

        ((TextView)this.findCachedViewById(ViewIds.pitchCalibrTextView)).startAnimation(animation);
        ((TextView)this.findCachedViewById(ViewIds.rollCalibrTextView)).startAnimation(animation);
    }

    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = this.getContext();
        LevelContextProvider viewModelProvider = context instanceof LevelContextProvider ? (LevelContextProvider)context : null;
        // viewModel stays null when the context is absent or does not implement
        // LevelContextProvider, and the binding then receives a null model.
        this.viewModel = viewModelProvider != null ? viewModelProvider.getLevelContext() : null;
        // attachToParent is false because the fragment framework adds the returned root to the
        // container itself.
        LevelBaseBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_horizontal_level, container, false);
        View view = binding.getRoot();

        binding.setModel(viewModel);

        // Either button may be absent from the layout, so each listener is set only when its
        // lookup succeeds.
        pitchSoundButton = view.findViewById(ViewIds.sound_pitch_button);
        rollSoundButton = view.findViewById(ViewIds.sound_roll_button);

        if (this.rollSoundButton != null) {
            // Clicks reach the host only when it is a MainActivity and are ignored under any other
            // host. The clicked view is passed along, and both buttons call the same handler.
            this.rollSoundButton.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
                public final void onClick(View v) {
                    FragmentActivity activity = HorizontalLevelFragment.this.getActivity();
                    MainActivity mainActivity = (MainActivity)(activity instanceof MainActivity ? activity : null);
                    if (mainActivity != null) {
                        mainActivity.buttonSoundOnClick(v);
                    }

                }
            }));
        }

        if (this.pitchSoundButton != null) {
            this.pitchSoundButton.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
                public final void onClick(View v) {
                    FragmentActivity activity = HorizontalLevelFragment.this.getActivity();
                    MainActivity mainActivity = (MainActivity)(activity instanceof MainActivity ? activity : null);
                    if (mainActivity != null) {
                        mainActivity.buttonSoundOnClick(v);
                    }

                }
            }));
        }

        FragmentActivity hostActivity = this.getActivity();
        Readiness readiness = (Readiness)(hostActivity instanceof Readiness ? hostActivity : null);

        // Line positions are changed only for a ready host. A host without Readiness keeps the
        // layout as inflated.
        if (readiness != null && readiness.isReady()) {
            this.adjustLinePositions(0, view);
        }

        return view;
    }

    // Moves the roll and pitch lines up by 18 pixels.
    private final void adjustLinePositions(int tiltResetOffset, View topView) {
        View rollBar = topView.findViewById(R.id.rollLine);
        ViewGroup.LayoutParams rollParams;
        ViewGroup.MarginLayoutParams rollMargins;

        if(rollBar != null) {
            rollParams = rollBar.getLayoutParams();
        }
        else {
            rollParams = null;
        }

        // Only ConstraintLayout params are shifted; a missing view or another params type leaves
        // that line alone. The shift is in raw pixels and adds up with each call, but here each
        // call works on a freshly inflated view.
        if (rollParams instanceof ConstraintLayout.LayoutParams) {
            rollMargins = (ConstraintLayout.LayoutParams)rollParams;
            rollMargins.topMargin = rollMargins.topMargin - (40 - 22);

        } else {
            rollMargins = null;
        }

        View pitchBar = topView.findViewById(R.id.pitchLine);
        ViewGroup.LayoutParams pitchParams;

        if(pitchBar != null) {
            pitchParams = pitchBar.getLayoutParams();
        }
        else {
            pitchParams = null;
        }

        if (pitchParams instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams pitchMargins = (ConstraintLayout.LayoutParams)pitchParams;

            pitchMargins.topMargin = pitchMargins.topMargin - (40 - 22);
        }

        // Changing params in place does not start a new layout pass, so each changed view requests
        // one.
        if(rollBar != null) {
            rollBar.requestLayout();
        }

        if(pitchBar != null) {
            pitchBar.requestLayout();
        }
    }

    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        Log.d("FRAGMENT_INFO", "attached");
    }

    public void onDestroyView() {
        super.onDestroyView();
        this.clearCachedViews();
    }

    /**
     * The first lookup of an id searches the current root and stores the result, and later calls
     * return the stored view. A stored null is searched again on the next call, and with no root
     * the method returns null without caching.
     */
    public View findCachedViewById(int id) {
        if (this.cachedViews == null) {
            this.cachedViews = new HashMap();
        }
        View view = (View)this.cachedViews.get(id);
        if (view == null) {
            View root = this.getView();
            if(root == null) {
                return null;
            }
            else {
                view = root.findViewById(id);
                this.cachedViews.put(id, view);
            }
        }
        return view;
    }

    /**
     * Called from onDestroyView so the next view tree gets fresh lookups instead of views from the
     * old one.
     */
    public void clearCachedViews() {
        if (this.cachedViews != null) {
            this.cachedViews.clear();
        }
    }
}
