// Stand-in for shizhefei MVCHelper 1.x, which no registry here serves: the members the app calls.
package com.shizhefei.mvc;


import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

/** MVCHelper over ultra-ptr's PtrFrameLayout: pulling down refreshes, and the header shows a refresh under way. */
public class MVCUltraHelper<DATA> extends MVCHelper<DATA> {
    private final PtrFrameLayout ptrFrameLayout;

    public MVCUltraHelper(PtrFrameLayout ptrFrameLayout) {
        super(ptrFrameLayout.getContentView());
        this.ptrFrameLayout = ptrFrameLayout;
        ptrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refresh();
            }
        });
    }

    @Override
    protected void onLoadEnd(boolean isRefresh) {
        if (isRefresh) {
            ptrFrameLayout.refreshComplete();
        }
    }
}
