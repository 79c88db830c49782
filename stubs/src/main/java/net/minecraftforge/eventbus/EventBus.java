// Stand-in for Forge EventBus 6 (not served here): only what this project calls.
package net.minecraftforge.eventbus;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.jodah.typetools.TypeResolver;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.GenericEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/** Listeners by priority, then by registration order; a cancelled event skips those that don't receive cancelled ones. */
public class EventBus implements IEventBus {
    private final String name;
    /** Events of this type only, or any event when null. */
    private final Class<?> markerType;
    private final boolean rejectMarked;
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private long order;

    public EventBus(String name, Class<?> markerType, boolean rejectMarked) {
        this.name = name;
        this.markerType = markerType;
        this.rejectMarked = rejectMarked;
    }

    private record Listener(Class<?> eventType, Type genericFilter, EventPriority priority, boolean receiveCancelled,
                            long order, Object owner, Consumer<Event> handler) {}

    private void checkType(Class<?> eventType) {
        if (markerType == null) {
            return;
        }
        boolean marked = markerType.isAssignableFrom(eventType);
        if (marked == rejectMarked) {
            throw new IllegalArgumentException("Listener for event " + eventType.getName() + " can't be registered on the " + name + " bus");
        }
    }

    private synchronized void add(Class<?> eventType, Type genericFilter, EventPriority priority, boolean receiveCancelled, Object owner, Consumer<Event> handler) {
        checkType(eventType);
        listeners.add(new Listener(eventType, genericFilter, priority, receiveCancelled, order++, owner, handler));
        List<Listener> sorted = new ArrayList<>(listeners);
        sorted.sort(Comparator.comparing(Listener::priority).thenComparingLong(Listener::order));
        listeners.clear();
        listeners.addAll(sorted);
    }

    @Override
    public void register(Object target) {
        boolean isClass = target instanceof Class<?>;
        Class<?> clazz = isClass ? (Class<?>) target : target.getClass();
        for (Method method : clazz.getMethods()) {
            SubscribeEvent annotation = method.getAnnotation(SubscribeEvent.class);
            if (annotation == null || Modifier.isStatic(method.getModifiers()) != isClass) {
                continue;
            }
            if (method.getParameterCount() != 1 || !Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                throw new IllegalArgumentException("Method " + method + " has @SubscribeEvent annotation, but requires " + method.getParameterCount()
                        + " arguments. Event handler methods must require a single argument of an Event subtype.");
            }
            Class<?> eventType = method.getParameterTypes()[0];
            Type genericFilter = null;
            if (GenericEvent.class.isAssignableFrom(eventType) && method.getGenericParameterTypes()[0] instanceof ParameterizedType parameterized) {
                genericFilter = parameterized.getActualTypeArguments()[0];
                if (genericFilter instanceof ParameterizedType inner) {
                    genericFilter = inner.getRawType();
                }
                if (genericFilter instanceof WildcardType) {
                    genericFilter = null;
                }
            }
            method.setAccessible(true);
            Object receiver = isClass ? null : target;
            add(eventType, genericFilter, annotation.priority(), annotation.receiveCanceled(), target, event -> {
                try {
                    method.invoke(receiver, event);
                } catch (ReflectiveOperationException e) {
                    Throwable cause = e.getCause() != null ? e.getCause() : e;
                    if (cause instanceof RuntimeException runtime) {
                        throw runtime;
                    }
                    if (cause instanceof Error error) {
                        throw error;
                    }
                    throw new RuntimeException(cause);
                }
            });
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends Event> Class<T> eventTypeOf(Consumer<T> consumer) {
        Class<?> type = TypeResolver.resolveRawArgument(Consumer.class, consumer.getClass());
        if (type == TypeResolver.Unknown.class) {
            throw new IllegalStateException("Failed to resolve consumer event type: " + consumer);
        }
        return (Class<T>) type;
    }

    @Override
    public <T extends Event> void addListener(Consumer<T> consumer) {
        addListener(EventPriority.NORMAL, false, eventTypeOf(consumer), consumer);
    }

    @Override
    public <T extends Event> void addListener(EventPriority priority, Consumer<T> consumer) {
        addListener(priority, false, eventTypeOf(consumer), consumer);
    }

    @Override
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCancelled, Consumer<T> consumer) {
        addListener(priority, receiveCancelled, eventTypeOf(consumer), consumer);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCancelled, Class<T> eventType, Consumer<T> consumer) {
        // Forge refuses a GenericEvent type here and points to addGenericListener instead, but
        // this bus accepts it with no filter, so such a listener gets events of every generic
        // type.
        add(eventType, null, priority, receiveCancelled, consumer, event -> consumer.accept((T) event));
    }

    @Override
    public <T extends GenericEvent<? extends F>, F> void addGenericListener(Class<F> genericClassFilter, Consumer<T> consumer) {
        addGenericListener(genericClassFilter, EventPriority.NORMAL, consumer);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends GenericEvent<? extends F>, F> void addGenericListener(Class<F> genericClassFilter, EventPriority priority, Consumer<T> consumer) {
        add(eventTypeOf((Consumer<Event>) (Consumer<?>) consumer), genericClassFilter, priority, false, consumer, event -> consumer.accept((T) event));
    }

    @Override
    public void unregister(Object object) {
        listeners.removeIf(listener -> listener.owner() == object);
    }

    @Override
    public boolean post(Event event) {
        for (Listener listener : listeners) {
            if (!listener.eventType().isInstance(event)) {
                continue;
            }
            if (listener.genericFilter() != null && event instanceof GenericEvent<?> generic && listener.genericFilter() != generic.getGenericType()) {
                continue;
            }
            if (event.isCanceled() && !listener.receiveCancelled()) {
                continue;
            }
            // A listener's exception leaves post directly here, while Forge first hands it to the
            // bus's exception handler and then rethrows it.
            listener.handler().accept(event);
        }
        return event.isCancelable() && event.isCanceled();
    }
}
