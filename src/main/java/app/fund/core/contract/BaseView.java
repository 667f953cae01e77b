package app.fund.core.contract;

/**
 * Marks a screen built by BaseActivity or BaseFragment: layout ids, the init hooks and the
 * content/failure state switch are theirs.
 */
public interface BaseView {
}
