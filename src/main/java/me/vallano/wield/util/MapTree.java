/*
 * Stores a tree of nodes, each with an optional value and a HashMap of children keyed by TKey.
 * Both put overloads replace any child already under the same key: one wraps a plain value in a
 * new leaf node, the other attaches a whole subtree. Values are collected depth-first, with each
 * node's value listed before its children's values. A root made with the no-argument constructor
 * adds a null as its first value.
 */
package me.vallano.wield.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Represents a tree like structure consisting of maps
 *
 * @param <TKey>   Key
 * @param <TValue> Leaf type
 */
public class MapTree<TKey, TValue> implements Iterable<TValue> {
  private Map<TKey, MapTree<TKey, TValue>> children = new HashMap<>();
  private TValue value;

  public MapTree() {
  }

  public MapTree(final TValue nodeValue) {
    this.value = nodeValue;
  }

  public void clear() {
    children.clear();
    value = null;
  }

  public boolean hasChild(final TKey key) {
    return children.containsKey(key);
  }

  public void put(final TKey key, final TValue value) {
    children.put(key, new MapTree<>(value));
  }

  public void put(final TKey key, final MapTree<TKey, TValue> value) {
    children.put(key, value);
  }

  public MapTree<TKey, TValue> get(final TKey key) {
    return children.get(key);
  }

  public TValue getValue() {
    return value;
  }

  public void setValue(final TValue value) {
    this.value = value;
  }

  public List<TValue> getAllValues() {
    List<TValue> values = new ArrayList<>();
    addValuesToList(values);

    return values;
  }

  private void addValuesToList(final List<TValue> list) {
    list.add(value);
    // Siblings are visited in HashMap order, so their order in the result is not fixed.
    children.values().stream().forEach(child -> child.addValuesToList(list));
  }

  public Map<TKey, MapTree<TKey, TValue>> getChildren() {
    // Returns a read-only view, so callers can only add children through put.
    return Collections.unmodifiableMap(children);
  }

  @Override
  public Iterator<TValue> iterator() {
    // Iterates a list built at call time, so changes to the tree do not affect an iteration
    // already in progress.
    return getAllValues().iterator();
  }
}
