/* Stand-in for ConvenientBanner 2.x (com.bigkoo.convenientbanner, not served by any registry): makes a new page
   Holder for every banner page. */
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<H> {
    H createHolder();
}
