package thirdparty.injection.definition.mapping;

import org.koin.core.definition.Kind;

// Maps each Koin definition kind to the case label used by switch statements over it.
public final class KindSwitchMap {
   /**
    * Indexed by Kind ordinal; kinds not assigned below stay 0, which matches no case label.
    */
   public static final int[] $SwitchMap$org$koin$core$definition$Kind = new int[Kind.values().length];

   static {
      // Labels start at 1 because 0 marks an unmapped kind.
      $SwitchMap$org$koin$core$definition$Kind[Kind.Singleton.ordinal()] = 1;
      $SwitchMap$org$koin$core$definition$Kind[Kind.Factory.ordinal()] = 2;
      $SwitchMap$org$koin$core$definition$Kind[Kind.Scoped.ordinal()] = 3;
   }
}
