/*
 * Callback pair, each handed a single untyped Object that receivers must cast.
 */
package cn.lorvaria.pvzassist.webinterface;

public interface GetDataBackcall {

        void backcall(Object result);
        void errorBackcall(Object result);
}
