package com.welbelia.Module.moduleImpl.view.inter;

/**
 * The activity that hosts a module's fragments; each module's container view adds its own pages.
 */
public interface CaBaseContainerView {
    void pageBack();
}
