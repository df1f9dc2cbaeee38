/*
 * Lets Clojure functions stand in for the methods of Jetty's AbstractHandler, one method at a
 * time. Each overridden method looks up a function under its own name in the persistent map held
 * in fnMap. If one is found, the method calls it with this proxy first and then the method's own
 * arguments, and converts the result to the declared return type. Otherwise it falls back to the
 * superclass, except handle, which throws. Install the map with __initClojureFnMappings before
 * calling __updateClojureFnMappings, since update builds on the existing map.
 */
package ring.adapter.jetty.proxy$org.eclipse.jetty.server.handler;

import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.IProxy;
import clojure.lang.Numbers;
import clojure.lang.RT;

import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Request;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.handler.AbstractHandler;
import org.eclipse.jetty.util.component.Container;
import org.eclipse.jetty.util.component.ContainerLifeCycle;
import org.eclipse.jetty.util.component.LifeCycle;

/**
 * Implements IProxy so Clojure code can install, extend and read the function map through the
 * three methods below; every other public method is a dispatch point over that map.
 */
public class AbstractHandler$ff19274a extends AbstractHandler implements IProxy {
	/**
	 * Keys are method names as strings; values are functions taking the proxy first, then the
	 * method's arguments. Volatile so a map installed on one thread is seen by request threads;
	 * each method reads the field once per call, so a swap affects only later calls.
	 */
	private volatile IPersistentMap fnMap;

	public void __initClojureFnMappings(IPersistentMap map) {
		// Replaces the whole map; methods with no entry in the new map use the superclass from the
		// next call on.
		this.fnMap = map;
	}

	public void __updateClojureFnMappings(IPersistentMap map) {
		// cons of a map onto a persistent map adds each of its entries, replacing same-named keys:
		// with {"handle" f} installed, updating with {"handle" g, "doStop" h} maps handle to g and
		// adds doStop. Needs a prior init, since fnMap starts out null.
		this.fnMap = (IPersistentMap) this.fnMap.cons(map);
	}

	public IPersistentMap __getClojureFnMappings() {
		return this.fnMap;
	}

	public void start(LifeCycle cycle) {
		try {
			// RT.get on a null map returns null, so before init every method except handle takes
			// the superclass path.
			Object fn = RT.get(this.fnMap, "start");
			if (fn != null) {
				((IFn) fn).invoke(this, cycle);
			} else {
				super.start(cycle);
			}
		} catch (Throwable thrown) {
			// Catching Throwable and passing it through rethrow lets checked exceptions from
			// either the mapped function or the superclass leave this method unchanged, with no
			// wrapping and no throws clause.
			throw rethrow(thrown);
		}
	}

	public void removeEventListener(Container.Listener listener) {
		Object fn = RT.get(this.fnMap, "removeEventListener");
		if (fn != null) {
			((IFn) fn).invoke(this, listener);
		} else {
			super.removeEventListener(listener);
		}
	}

	public void doStart() {
		try {
			Object fn = RT.get(this.fnMap, "doStart");
			if (fn != null) {
				((IFn) fn).invoke(this);
			} else {
				super.doStart();
			}
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	public boolean addBean(Object bean, boolean managed) {
		Object fn = RT.get(this.fnMap, "addBean");
		// Both addBean overloads look up the same "addBean" key, so one function must accept both
		// arities; here the flag arrives boxed as Boolean.TRUE or Boolean.FALSE. The result is
		// cast to Boolean, so a function returning nil fails with NullPointerException and one
		// returning another type fails with ClassCastException.
		return fn != null ? ((Boolean) ((IFn) fn).invoke(this, bean, managed ? Boolean.TRUE : Boolean.FALSE)).booleanValue() : super.addBean(bean, managed);
	}

	public Server getServer() {
		Object fn = RT.get(this.fnMap, "getServer");
		// The cast accepts only a Server or null from the function.
		return fn != null ? (Server) ((IFn) fn).invoke(this) : super.getServer();
	}

	public boolean isAuto(Object bean) {
		Object fn = RT.get(this.fnMap, "isAuto");
		return fn != null ? ((Boolean) ((IFn) fn).invoke(this, bean)).booleanValue() : super.isAuto(bean);
	}

	public void doStop() {
		try {
			Object fn = RT.get(this.fnMap, "doStop");
			if (fn != null) {
				((IFn) fn).invoke(this);
			} else {
				super.doStop();
			}
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	public boolean isRunning() {
		Object fn = RT.get(this.fnMap, "isRunning");
		return fn != null ? ((Boolean) ((IFn) fn).invoke(this)).booleanValue() : super.isRunning();
	}

	public void addLifeCycleListener(LifeCycle.Listener listener) {
		Object fn = RT.get(this.fnMap, "addLifeCycleListener");
		if (fn != null) {
			((IFn) fn).invoke(this, listener);
		} else {
			super.addLifeCycleListener(listener);
		}
	}

	public void removeBeans() {
		Object fn = RT.get(this.fnMap, "removeBeans");
		if (fn != null) {
			((IFn) fn).invoke(this);
		} else {
			super.removeBeans();
		}
	}

	public boolean addBean(Object bean) {
		Object fn = RT.get(this.fnMap, "addBean");
		// Same key as the two-argument overload above; this arity passes only the bean.
		return fn != null ? ((Boolean) ((IFn) fn).invoke(this, bean)).booleanValue() : super.addBean(bean);
	}

	public boolean contains(Object bean) {
		Object fn = RT.get(this.fnMap, "contains");
		return fn != null ? ((Boolean) ((IFn) fn).invoke(this, bean)).booleanValue() : super.contains(bean);
	}

	public void unmanage(Object bean) {
		Object fn = RT.get(this.fnMap, "unmanage");
		if (fn != null) {
			((IFn) fn).invoke(this, bean);
		} else {
			super.unmanage(bean);
		}
	}

	public String getState() {
		Object fn = RT.get(this.fnMap, "getState");
		return fn != null ? (String) ((IFn) fn).invoke(this) : super.getState();
	}

	public boolean isFailed() {
		Object fn = RT.get(this.fnMap, "isFailed");
		return fn != null ? ((Boolean) ((IFn) fn).invoke(this)).booleanValue() : super.isFailed();
	}

	public boolean isStarted() {
		Object fn = RT.get(this.fnMap, "isStarted");
		return fn != null ? ((Boolean) ((IFn) fn).invoke(this)).booleanValue() : super.isStarted();
	}

	public String dump() {
		Object fn = RT.get(this.fnMap, "dump");
		return fn != null ? (String) ((IFn) fn).invoke(this) : super.dump();
	}

	public boolean equals(Object other) {
		Object fn = RT.get(this.fnMap, "equals");
		return fn != null ? ((Boolean) ((IFn) fn).invoke(this, other)).booleanValue() : super.equals(other);
	}

	public boolean removeBean(Object bean) {
		Object fn = RT.get(this.fnMap, "removeBean");
		return fn != null ? ((Boolean) ((IFn) fn).invoke(this, bean)).booleanValue() : super.removeBean(bean);
	}

	public String dumpSelf() {
		Object fn = RT.get(this.fnMap, "dumpSelf");
		return fn != null ? (String) ((IFn) fn).invoke(this) : super.dumpSelf();
	}

	public void updateBeans(Object[] oldBeans, Object[] newBeans) {
		Object fn = RT.get(this.fnMap, "updateBeans");
		if (fn != null) {
			((IFn) fn).invoke(this, oldBeans, newBeans);
		} else {
			super.updateBeans(oldBeans, newBeans);
		}
	}

	public void addEventListener(Container.Listener listener) {
		Object fn = RT.get(this.fnMap, "addEventListener");
		if (fn != null) {
			((IFn) fn).invoke(this, listener);
		} else {
			super.addEventListener(listener);
		}
	}

	public void setServer(Server server) {
		Object fn = RT.get(this.fnMap, "setServer");
		if (fn != null) {
			((IFn) fn).invoke(this, server);
		} else {
			super.setServer(server);
		}
	}

	public void stop(LifeCycle cycle) {
		try {
			Object fn = RT.get(this.fnMap, "stop");
			if (fn != null) {
				((IFn) fn).invoke(this, cycle);
			} else {
				super.stop(cycle);
			}
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	public void dumpThis(Appendable out) {
		try {
			Object fn = RT.get(this.fnMap, "dumpThis");
			if (fn != null) {
				((IFn) fn).invoke(this, out);
			} else {
				super.dumpThis(out);
			}
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	public void updateBean(Object oldBean, Object newBean) {
		Object fn = RT.get(this.fnMap, "updateBean");
		if (fn != null) {
			((IFn) fn).invoke(this, oldBean, newBean);
		} else {
			super.updateBean(oldBean, newBean);
		}
	}

	public Collection getContainedBeans(Class type) {
		Object fn = RT.get(this.fnMap, "getContainedBeans");
		return fn != null ? (Collection) ((IFn) fn).invoke(this, type) : super.getContainedBeans(type);
	}

	public boolean isStopped() {
		Object fn = RT.get(this.fnMap, "isStopped");
		return fn != null ? ((Boolean) ((IFn) fn).invoke(this)).booleanValue() : super.isStopped();
	}

	public Object getBean(Class type) {
		Object fn = RT.get(this.fnMap, "getBean");
		// The result passes through uncast, so the function may return any object whatever class
		// was asked for.
		return fn != null ? ((IFn) fn).invoke(this, type) : super.getBean(type);
	}

	public void addManaged(LifeCycle cycle) {
		Object fn = RT.get(this.fnMap, "addManaged");
		if (fn != null) {
			((IFn) fn).invoke(this, cycle);
		} else {
			super.addManaged(cycle);
		}
	}

	public boolean isManaged(Object bean) {
		Object fn = RT.get(this.fnMap, "isManaged");
		return fn != null ? ((Boolean) ((IFn) fn).invoke(this, bean)).booleanValue() : super.isManaged(bean);
	}

	public void updateBean(Object oldBean, Object newBean, boolean managed) {
		// Shares "updateBean" with the two-argument overload; this arity adds the managed flag as
		// a boxed Boolean.
		Object fn = RT.get(this.fnMap, "updateBean");
		if (fn != null) {
			((IFn) fn).invoke(this, oldBean, newBean, managed ? Boolean.TRUE : Boolean.FALSE);
		} else {
			super.updateBean(oldBean, newBean, managed);
		}
	}

	public boolean isStarting() {
		Object fn = RT.get(this.fnMap, "isStarting");
		return fn != null ? ((Boolean) ((IFn) fn).invoke(this)).booleanValue() : super.isStarting();
	}

	public void getContainedBeans(Class type, Collection beans) {
		// Shares "getContainedBeans" with the one-argument overload; this arity passes the
		// collection to fill and expects no result.
		Object fn = RT.get(this.fnMap, "getContainedBeans");
		if (fn != null) {
			((IFn) fn).invoke(this, type, beans);
		} else {
			super.getContainedBeans(type, beans);
		}
	}

	public void dump(Appendable out) {
		try {
			// All four dump methods share the "dump" key and differ only by arity: the proxy alone
			// for the string form, plus an Appendable, plus an indent.
			Object fn = RT.get(this.fnMap, "dump");
			if (fn != null) {
				((IFn) fn).invoke(this, out);
			} else {
				super.dump(out);
			}
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	public void dump(Appendable out, String indent) {
		try {
			Object fn = RT.get(this.fnMap, "dump");
			if (fn != null) {
				((IFn) fn).invoke(this, out, indent);
			} else {
				super.dump(out, indent);
			}
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	public long getStopTimeout() {
		Object fn = RT.get(this.fnMap, "getStopTimeout");
		// Any Number is accepted and narrowed with longValue, so a function returning 2500.9
		// yields 2500.
		return fn != null ? ((Number) ((IFn) fn).invoke(this)).longValue() : super.getStopTimeout();
	}

	public void dumpStdErr() {
		Object fn = RT.get(this.fnMap, "dumpStdErr");
		if (fn != null) {
			((IFn) fn).invoke(this);
		} else {
			super.dumpStdErr();
		}
	}

	public void destroy() {
		Object fn = RT.get(this.fnMap, "destroy");
		if (fn != null) {
			((IFn) fn).invoke(this);
		} else {
			super.destroy();
		}
	}

	public Object clone() {
		try {
			Object fn = RT.get(this.fnMap, "clone");
			// Whatever the function returns is handed back as the clone, with no cast.
			return fn != null ? ((IFn) fn).invoke(this) : super.clone();
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	public void manage(Object bean) {
		Object fn = RT.get(this.fnMap, "manage");
		if (fn != null) {
			((IFn) fn).invoke(this, bean);
		} else {
			super.manage(bean);
		}
	}

	public void doError(String target, Request baseRequest, HttpServletRequest request, HttpServletResponse response) {
		// The function gets the target, base request, servlet request and response in parameter
		// order.
		try {
			Object fn = RT.get(this.fnMap, "doError");
			if (fn != null) {
				((IFn) fn).invoke(this, target, baseRequest, request, response);
			} else {
				super.doError(target, baseRequest, request, response);
			}
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	public int hashCode() {
		Object fn = RT.get(this.fnMap, "hashCode");
		// Narrowed with intValue, so a function returning a Long above Integer.MAX_VALUE yields
		// only its low 32 bits.
		return fn != null ? ((Number) ((IFn) fn).invoke(this)).intValue() : super.hashCode();
	}

	public void removeLifeCycleListener(LifeCycle.Listener listener) {
		Object fn = RT.get(this.fnMap, "removeLifeCycleListener");
		if (fn != null) {
			((IFn) fn).invoke(this, listener);
		} else {
			super.removeLifeCycleListener(listener);
		}
	}

	public void dumpBeans(Appendable out, String indent, Collection[] collections) {
		try {
			Object fn = RT.get(this.fnMap, "dumpBeans");
			if (fn != null) {
				((IFn) fn).invoke(this, out, indent, collections);
			} else {
				super.dumpBeans(out, indent, collections);
			}
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	public Collection getBeans(Class type) {
		Object fn = RT.get(this.fnMap, "getBeans");
		return fn != null ? (Collection) ((IFn) fn).invoke(this, type) : super.getBeans(type);
	}

	public Collection getBeans() {
		Object fn = RT.get(this.fnMap, "getBeans");
		// Shares "getBeans" with the one-argument overload; the function tells the cases apart by
		// arity.
		return fn != null ? (Collection) ((IFn) fn).invoke(this) : super.getBeans();
	}

	public void dumpObjects(Appendable out, String indent, Object[] items) {
		try {
			Object fn = RT.get(this.fnMap, "dumpObjects");
			if (fn != null) {
				((IFn) fn).invoke(this, out, indent, items);
			} else {
				super.dumpObjects(out, indent, items);
			}
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	public void setStopTimeout(long stopTimeout) {
		Object fn = RT.get(this.fnMap, "setStopTimeout");
		if (fn != null) {
			((IFn) fn).invoke(this, Numbers.num(stopTimeout));
		} else {
			super.setStopTimeout(stopTimeout);
		}
	}

	public String toString() {
		Object fn = RT.get(this.fnMap, "toString");
		return fn != null ? (String) ((IFn) fn).invoke(this) : super.toString();
	}

	public void setBeans(Collection beans) {
		Object fn = RT.get(this.fnMap, "setBeans");
		if (fn != null) {
			((IFn) fn).invoke(this, beans);
		} else {
			super.setBeans(beans);
		}
	}

	public boolean isUnmanaged(Object bean) {
		Object fn = RT.get(this.fnMap, "isUnmanaged");
		return fn != null ? ((Boolean) ((IFn) fn).invoke(this, bean)).booleanValue() : super.isUnmanaged(bean);
	}

	public boolean isStopping() {
		Object fn = RT.get(this.fnMap, "isStopping");
		return fn != null ? ((Boolean) ((IFn) fn).invoke(this)).booleanValue() : super.isStopping();
	}

	public void handle(String target, Request baseRequest, HttpServletRequest request, HttpServletResponse response) {
		// Unlike every other method here, handle has no superclass fallback, so a proxy without a
		// "handle" entry throws UnsupportedOperationException naming the method whenever it is
		// called.
		Object fn = RT.get(this.fnMap, "handle");
		if (fn != null) {
			((IFn) fn).invoke(this, target, baseRequest, request, response);
		} else {
			throw new UnsupportedOperationException("handle");
		}
	}

	// Rethrows any throwable, checked or not, without wrapping it.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// T is inferred as RuntimeException at each call site and the cast is unchecked after
		// erasure, so the original throwable is thrown as-is; the method never returns, and its
		// RuntimeException return type only lets callers write throw rethrow(...) so flow analysis
		// sees the catch branch end.
		throw (T) thrown;
	}
}
