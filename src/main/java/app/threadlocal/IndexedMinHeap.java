/*
 * An array-backed binary min-heap of l0_2 nodes, ordered by compareTo. Each node keeps its own
 * slot in field M, so it can be removed from any position. add appends and sifts up, removeAt
 * fills the hole with the last node and sifts it up or down, and swap keeps each moved node's M
 * equal to its slot. The size is reached only through sizeUpdater. add calls d(this) on each new
 * node, and removeAt calls d(null) and sets M to -1 on the node it returns.
 */
package app.threadlocal;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import kotlin.jvm.internal.Intrinsics;

import za.l0_2;
import za.m0_2;

public class IndexedMinHeap {
   // Bound to the volatile field below by its name
   public static final AtomicIntegerFieldUpdater sizeUpdater = AtomicIntegerFieldUpdater.newUpdater(IndexedMinHeap.class, "_size$volatile");
   private volatile int _size$volatile = 0;
   /**
    * Slots 0 to size-1 hold nodes and later slots are null; the array itself is null until the
    * first add.
    */
   public l0_2[] items;
   public final void add(l0_2 node) {
      node.d((m0_2)this);
      l0_2[] a = this.items;
      if (a == null) {
         // The first add allocates 4 slots; a full array doubles, e.g. from 4 to 8 when the fifth
         // node arrives.
         a = new l0_2[4];
         this.items = a;
      } else if (sizeUpdater.get(this) >= a.length) {
         Object[] copy = Arrays.copyOf(a, sizeUpdater.get(this) * 2);
         Intrinsics.checkNotNullExpressionValue(copy, "copyOf(...)");
         a = (l0_2[])copy;
         this.items = a;
      }

      int index = sizeUpdater.get(this);
      // Size is raised before siftUp so the new slot counts as occupied.
      sizeUpdater.set(this, index + 1);
      a[index] = node;
      node.M = index;
      this.siftUp(index);
   }

   // Moves the last node into the freed slot, restores heap order and returns the detached node
   public final l0_2 removeAt(int index) {
      l0_2[] a = this.items;
      Intrinsics.checkNotNull(a);
      // index must be below the old size. Example: with size 5 and index 1, size drops to 4 and
      // slot 4 is swapped into slot 1.
      sizeUpdater.set(this, sizeUpdater.get(this) - 1);

      siftDown: {
         if (index < sizeUpdater.get(this)) {
            this.swap(index, sizeUpdater.get(this));
            int parent = (index - 1) / 2;
            // A moved node smaller than its parent can only need to move up, so the down pass is
            // skipped.
            if (index > 0) {
               l0_2 node = a[index];
               Intrinsics.checkNotNull(node);
               l0_2 parentNode = a[parent];
               Intrinsics.checkNotNull(parentNode);
               if (node.compareTo(parentNode) < 0) {
                  this.swap(index, parent);
                  this.siftUp(parent);
                  break siftDown;
               }
            }

            while (true) {
               int child = index * 2;
               int left = child + 1;
               if (left >= sizeUpdater.get(this)) {
                  break;
               }

               l0_2[] current = this.items;
               Intrinsics.checkNotNull(current);
               // Example: index 1 has left child 3 and right child 4; when the children are equal,
               // the left one is picked.
               child += 2;
               if (child < sizeUpdater.get(this)) {
                  l0_2 rightNode = current[child];
                  Intrinsics.checkNotNull(rightNode);
                  l0_2 leftNode = current[left];
                  Intrinsics.checkNotNull(leftNode);
                  if (rightNode.compareTo(leftNode) >= 0) {
                     child = left;
                  }
               } else {
                  child = left;
               }

               l0_2 node = current[index];
               Intrinsics.checkNotNull(node);
               l0_2 childNode = current[child];
               Intrinsics.checkNotNull(childNode);
               if (node.compareTo(childNode) <= 0) {
                  break;
               }

               this.swap(index, child);
               index = child;
            }
         }
      }

      // The returned node is now in the old last slot, either because it was swapped there or
      // because index was already last.
      l0_2 last = a[sizeUpdater.get(this)];
      Intrinsics.checkNotNull(last);
      last.d(null);
      last.M = -1;
      a[sizeUpdater.get(this)] = null;
      return last;
   }

   public final void siftUp(int index) {
      l0_2[] a;
      // Stops once a parent is not greater; e.g. i = 6 compares with slot 2, then slot 2 with slot
      // 0.
      for(int i = index; i > 0; i = (i - 1) / 2) {
         a = this.items;
         Intrinsics.checkNotNull(a);
         int parent = (i - 1) / 2;
         Comparable parentNode = a[parent];
         Intrinsics.checkNotNull(parentNode);
         l0_2 node = a[i];
         Intrinsics.checkNotNull(node);
         if (parentNode.compareTo(node) <= 0) {
            break;
         }

         this.swap(i, parent);
      }

   }

   public final void swap(int i, int j) {
      l0_2[] a = this.items;
      Intrinsics.checkNotNull(a);
      l0_2 node2 = a[j];
      Intrinsics.checkNotNull(node2);
      l0_2 node1 = a[i];
      Intrinsics.checkNotNull(node1);
      a[i] = node2;
      a[j] = node1;
      node2.M = i;
      node1.M = j;
   }
}
