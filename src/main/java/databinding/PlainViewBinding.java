package databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base of the app's hand-written bindings: views looked up once by id, no variables or expressions
 * to bind.
 */
public abstract class PlainViewBinding extends ViewDataBinding {
    protected PlainViewBinding(View root) {
        super((Object) null, root, 0);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
