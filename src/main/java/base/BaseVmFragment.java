package base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import tv.lornerex.app.lib.base.BaseViewModel;

/**
 * Fragment with a layout, a ViewModel and a binding; VM and DB are read from the subclass's type
 * arguments.
 */
public abstract class BaseVmFragment<VM extends BaseViewModel, DB extends ViewDataBinding> extends Fragment {
    private VM viewModel;
    private DB binding;
    private View rootView;

    protected abstract LayoutConfig createLayoutConfig();

    /** Called once the view is created. */
    public void bindListeners() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(createLayoutConfig().layoutId, container, false);
        Class<?> bindingClass = typeArgument(1);
        if (bindingClass != ViewDataBinding.class) {
            try {
                binding = (DB) bindingClass.getMethod("bind", View.class).invoke(null, rootView);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindListeners();
    }

    public DB getBinding() {
        return binding;
    }

    public VM getViewModel() {
        if (viewModel == null) {
            viewModel = new ViewModelProvider(this).get((Class<VM>) typeArgument(0));
        }
        return viewModel;
    }

    public View getRootView() {
        return rootView;
    }

    /** Argument `index` of the first generic superclass whose two arguments are classes. */
    private Class<?> typeArgument(int index) {
        for (Class<?> c = getClass(); c != null; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) type).getActualTypeArguments();
                if (args.length == 2 && args[0] instanceof Class && args[1] instanceof Class) {
                    return (Class<?>) args[index];
                }
            }
        }
        throw new IllegalStateException(getClass() + " names no ViewModel and binding classes");
    }
}
