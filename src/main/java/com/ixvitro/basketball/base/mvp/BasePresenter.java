/*
 * Keeps the view only through a WeakReference and gives callers a dynamic proxy instead of the
 * view itself. attachView builds the proxy over the interfaces that the view's runtime class
 * declares directly. Each call on the proxy is forwarded to the view only while isViewAttached()
 * holds; otherwise it is skipped and returns null. detachView clears the reference, so later calls
 * made through getView() do nothing.
 */
package com.ixvitro.basketball.base.mvp;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public abstract class BasePresenter<V extends IBaseView> {
    private WeakReference<V> mWeakReference;
    private V mProxyView;

    /**
     * 绑定接口
     */
    public void attachView(V view) {
        mWeakReference = new WeakReference(view);
        MvpViewHandler mvpViewHandler = new MvpViewHandler(mWeakReference.get());
        mProxyView = (V) Proxy.newProxyInstance(view.getClass().getClassLoader(),view.getClass().getInterfaces(), mvpViewHandler);
    }

    /**
     * 获取IBaseView
     * @return  IBaseView
     */
    public V getView() {
        // Null until attachView has run.
        return mProxyView;
    }

    /**
     * 判断IBaseView是否被销毁
     */
    public boolean isViewAttached() {
        return mWeakReference != null && mWeakReference.get() != null;
    }

    /**
     * 解除IBasevView绑定
     */
    public void detachView() {
        if (isViewAttached()) {
            mWeakReference.clear();
            mWeakReference = null;
        }
    }



    private class MvpViewHandler implements InvocationHandler {

        private Object object;

        public MvpViewHandler(Object object) {
            this.object = object;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            //getView方法的时候判断是否与IBaseView绑定
            if (isViewAttached()) {
                return method.invoke(this.object, args);
            }
            return null;
        }

    }
}
