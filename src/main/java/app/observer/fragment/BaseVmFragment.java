/*
 * Base fragment that resolves its view model from the subclass's first generic type argument when
 * its view is created. It then fills the settings screen with the visitor name, menu click
 * handlers and a result observer, and subscribes observers to the view model's string and boolean
 * channels. While readyToShow is set, onResume posts FragmentStartRunnable 300 ms later; that
 * runnable runs lazyLoadData and clears the flag. onViewCreated sets the flag again, so a
 * recreated view is loaded on its next resume. onAttach stores the host, which must be an
 * AppCompatActivity.
 */
package app.observer.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.base.viewmodel.BaseViewModel;
import app.ui.livedata.SingleEventLiveData;

import click.MenuClickListener;

import com.small.video.new2.R;
import com.meltavik.dividsa.R.id;

import app.common.ResultStateObserver;
import app.common.SettingsFragment;
import app.common.UpdateClickListener;
import app.ad.VideoPrefs;
import app.viewmodel.SettingsViewModel;

import java.lang.reflect.ParameterizedType;

import java.security.SecureRandom;
import java.util.Random;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Base fragment that takes its view model class from its generic type and posts the lazy load
 * and the state-event subscription once after resume.
 */
public abstract class BaseVmFragment<VM extends BaseViewModel> extends Fragment {

    /**
     * A Handler built with no looper argument is bound to the looper of the thread that constructs
     * the fragment.
     */
    public final Handler handler = new Handler();

    @NotNull
    public AppCompatActivity activity;

    @NotNull
    public VM viewModel;

    public boolean readyToShow = true;

    @Override
    public void onAttach(@NotNull Context context) {
        super.onAttach(context);
        // A host that is not an AppCompatActivity fails this cast with ClassCastException.
        this.activity = (AppCompatActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Every subclass gets this layout unless it overrides the method. The view is not attached
        // to container here, because the fragment manager does that.
        return inflater.inflate(R.layout.fragment_me, container, false);
    }

    /**
     * Hook that runs from onDestroyView after the view is torn down; the default does nothing.
     */
    public void clearViewState() {

    }

    /**
     * Runs once, when the fragment is first shown (FragmentStartRunnable); the default does nothing.
     */
    public void lazyLoadData() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewState();
    }


    @Override
    public void onResume() {
        super.onResume();

        // Only when the fragment is started and readyToShow is still set.
        if (getLifecycle().getCurrentState() == Lifecycle.State.STARTED) {
            if (readyToShow) {
                // Example: a resume at time t posts the runnable for t+300 ms. The runnable clears
                // readyToShow, so later resumes post nothing until a new view is created.
                handler.postDelayed(new FragmentStartRunnable(this), 300);
            }
        }
    }


    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Resetting the flag lets each newly created view get its own lazy load.
        readyToShow = true;

        // Example: for a class declared as extends BaseVmFragment<SettingsViewModel>, the first
        // argument is SettingsViewModel. ViewModelProvider then returns the instance scoped to
        // this fragment. A superclass without type arguments fails the ParameterizedType cast.
        ViewModel model = new ViewModelProvider(this).get((Class) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0]);
        viewModel = (VM) model;

        // The view setup below works on the settings screen layout
        SettingsFragment fragment = (SettingsFragment) this;
        // Because of the cast above, only a SettingsFragment gets past this point; any other
        // subclass throws ClassCastException.
        TextView nameView = (TextView) fragment.findView(id.tvName);
        StringBuilder builder = new StringBuilder().append("\u6e38\u5ba2");
        // A missing id reads as the empty default and is generated below. Once stored, the same id
        // is reused on later views.
        String visitorId = (String) VideoPrefs.get("visitor_Id", "");
        if (TextUtils.isEmpty(visitorId)) {
            // Six random characters: digits, upper case or lower case letters
            StringBuilder uid = new StringBuilder();
            Random random = new SecureRandom();
            // i runs from 0 to 5 inclusive, so the id has six characters, each class picked with
            // equal chance.
            for (int i = 0; i <= 5; i++) {
                switch (random.nextInt(3)) {
                    case 0:
                        uid.append(random.nextInt(10));
                        break;
                    case 1:
                        // The offset is added to a character code, for example nextInt(26)
                        // returning 2 gives 67, which is C.
                        uid.append((char) (random.nextInt(26) + 65));
                        break;
                    case 2:
                        // Lower case works the same way from 97, so 0 gives a and 25 gives z.
                        uid.append((char) (random.nextInt(26) + 97));
                        break;
                }
            }
            visitorId = uid.toString();
            VideoPrefs.put("visitor_Id", visitorId);
        }
        // The name shows the fixed prefix followed by the visitor id.
        nameView.setText(builder.append(visitorId).toString());
        ((TextView) fragment.findView(id.tv_user_protocol)).setOnClickListener(new MenuClickListener(0, fragment));
        ((TextView) fragment.findView(id.tv_user_privacy)).setOnClickListener(new MenuClickListener(1, fragment));
        ((ImageView) fragment.findView(id.vip_img)).setOnClickListener(new MenuClickListener(2, fragment));
        ((TextView) fragment.findView(id.tv_help)).setOnClickListener(new MenuClickListener(3, fragment));
        ((TextView) fragment.findView(id.tv_about_us)).setOnClickListener(new MenuClickListener(4, fragment));
        ((TextView) fragment.findView(id.tv_update)).setOnClickListener(UpdateClickListener.INSTANCE);
        ((ImageView) fragment.findView(id.me_mitao_img)).setOnClickListener(new MenuClickListener(5, fragment));
        ((ImageView) fragment.findView(id.me_zhainan_img)).setOnClickListener(new MenuClickListener(6, fragment));
        Group group = (Group) fragment.findView(id.me_group_suggest);
        // GONE hides the whole suggestion group and removes it from layout.
        group.setVisibility(View.GONE);
        ((SettingsViewModel) fragment.viewModelLazy.getValue()).resultState.observe(fragment.getViewLifecycleOwner(), new ResultStateObserver<>(fragment));

        ((SingleEventLiveData) viewModel.getState().stringLive.getValue()).observeInFragment(this, new FragmentStringObserver<>(this));
        ((SingleEventLiveData) viewModel.getState().booleanLive.getValue()).observeInFragment(this, new FragmentBooleanObserver<>(this));
    }
}
