/*
 * Wraps androidx LongSparseArray so that each overridden read or write runs inside synchronized on
 * one private lock, which makes each single call atomic against the others. Sequences of calls are
 * not atomic: an index from indexOfKey, or a loop over size and keyAt, can go stale if another
 * thread deletes in between, and callers cannot take the private lock themselves. Any base method
 * not overridden here runs without the lock.
 */
package com.yy.mobile.plugin.dreamerchannel.core.utils;

import androidx.collection.LongSparseArray;

/**
 * 所有读写操作都在同一把锁上同步的 LongSparseArray
 */
public class ConcurrentLongSparseArray<E> extends LongSparseArray<E> {
    /**
     * A private array used as the monitor keeps outside code from synchronizing on the same
     * object, and it guards this instance only.
     */
    private final byte[] lock = new byte[1];

    @Override
    public E get(long key) {
        synchronized (lock) {
            return super.get(key);
        }
    }

    @Override
    public E get(long key, E valueIfKeyNotFound) {
        synchronized (lock) {
            return super.get(key, valueIfKeyNotFound);
        }
    }

    @Override
    public void delete(long key) {
        synchronized (lock) {
            super.delete(key);
        }
    }

    @Override
    public void remove(long key) {
        synchronized (lock) {
            super.remove(key);
        }
    }

    @Override
    public void removeAt(int index) {
        synchronized (lock) {
            super.removeAt(index);
        }
    }

    @Override
    public void put(long key, E value) {
        synchronized (lock) {
            super.put(key, value);
        }
    }

    /** Locked too: after a delete, size compacts the arrays. */
    @Override
    public int size() {
        synchronized (lock) {
            return super.size();
        }
    }

    @Override
    public long keyAt(int index) {
        synchronized (lock) {
            return super.keyAt(index);
        }
    }

    @Override
    public E valueAt(int index) {
        synchronized (lock) {
            return super.valueAt(index);
        }
    }

    @Override
    public void setValueAt(int index, E value) {
        synchronized (lock) {
            super.setValueAt(index, value);
        }
    }

    @Override
    public int indexOfKey(long key) {
        synchronized (lock) {
            return super.indexOfKey(key);
        }
    }

    @Override
    public int indexOfValue(E value) {
        synchronized (lock) {
            return super.indexOfValue(value);
        }
    }

    @Override
    public void clear() {
        synchronized (lock) {
            super.clear();
        }
    }

    /**
     * If a base method calls another overridden method internally, the nested synchronized
     * re-enters the same lock, since Java monitors are reentrant.
     */
    @Override
    public void append(long key, E value) {
        synchronized (lock) {
            super.append(key, value);
        }
    }

    @Override
    public String toString() {
        synchronized (lock) {
            return super.toString();
        }
    }
}
