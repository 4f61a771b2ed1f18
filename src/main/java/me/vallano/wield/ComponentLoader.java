/*
 * Collects the classes that carry a given annotation, either by scanning Reflections sources or by
 * filtering another loader's classes, and keeps them in the order they were found. Callers read
 * the classes through getComponents, or map each class's annotation through a function.
 */
package me.vallano.wield;

import java.lang.annotation.Annotation;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.reflections.Reflections;

class ComponentLoader<T extends Annotation> {

    private final List<Class<?>> components = new ArrayList<>();
    private final Class<T> annotation;

    public ComponentLoader(Class<T> annotation, Reflections ... sources) {
        this.annotation = annotation;
        Arrays.stream(sources).forEach(this::load);
    }

    public ComponentLoader(Class<T> annotation, ComponentLoader<?>... sources) {
        this.annotation = annotation;
        Arrays.stream(sources).forEach(this::load);
    }

    public void load(Reflections source) {
        // Drops annotation types and abstract classes (interfaces included), which cannot be
        // instantiated. A class found by several sources is added once.
        components.addAll(
            source
                .getTypesAnnotatedWith(annotation)
                .stream()
                .filter(c -> !c.isAnnotation())
                .filter(c -> !Modifier.isAbstract(c.getModifiers()))
                .filter(c -> !components.contains(c))
                .collect(Collectors.toList())
        );
    }

    public void load(ComponentLoader<?> source) {
        components.addAll(
            source
                .getComponents()
                .stream()
                .filter(w -> w.getAnnotation(annotation) != null)
                .collect(Collectors.toList())
        );
    }

    public List<Class<?>> getComponents() {
        // Returns a read-only view, not a copy, so classes added by later loads show up through
        // it.
        return Collections.unmodifiableList(components);
    }

    public <R> List<R> map(Function<T, R> function) {
        // This form passes only the annotation, while the ClassAnnotationFunction form below also
        // passes the class; both keep component order.
        return getComponents().stream().map(c -> function.apply(c.getAnnotation(annotation))).collect(Collectors.toList());
    }

    public <R> List<R> map(ClassAnnotationFunction<T, R> function) {
        return getComponents().stream().map(c -> function.apply(c, c.getAnnotation(annotation))).collect(Collectors.toList());
    }

    @FunctionalInterface
    interface ClassAnnotationFunction<A, R> {
        R apply(Class<?> clazz, A annotation);
    }
}
