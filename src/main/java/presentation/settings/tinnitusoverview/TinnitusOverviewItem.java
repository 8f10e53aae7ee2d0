/*
 * Defines the rows of the tinnitus overview list as three subclasses of an abstract base: a shared
 * introduction marker, a program row and a name-only program row used when no favourites are
 * linked. The program row carries a display name, a modulation value and a map from frequency type
 * to a pair of strings. Both program rows implement equality, hashing and toString over their
 * fields, so two rows built from equal data compare equal.
 */
package presentation.settings.tinnitusoverview;

import com.ixtatix.remotecontrol.domain.models.tinnitus.NoiseVariantModulationEntity;
import com.ixtatix.remotecontrol.presentation.settings.tinnitusOverview.FrequencyType;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public abstract class TinnitusOverviewItem {

    public TinnitusOverviewItem() {}

    /**
     * {@link TinnitusOverviewItem} for the introduction section
     */
    public static final class Introduction extends TinnitusOverviewItem {
        /**
         * The adapter picks the introduction layout by comparing against this instance.
         * Introduction keeps Object's identity equals, so a separately constructed Introduction
         * would get the program layout.
         */
        public static final Introduction INSTANCE = new Introduction();

        public Introduction() {
            super();
        }
    }

    /**
     * {@link TinnitusOverviewItem} for a program section
     */
    public static final class ProgramItem extends TinnitusOverviewItem {
        public final String displayProgramName;
        public final NoiseVariantModulationEntity modulationType;
        /**
         * The adapter dispatches on each key's ordinal, and each pair holds the left value first
         * and the right value second.
         */
        public final Map<FrequencyType, Pair<String, String>> frequencies;

        public ProgramItem(String displayProgramName, NoiseVariantModulationEntity modulationType,
                Map<FrequencyType, Pair<String, String>> frequencies) {
            super();
            this.displayProgramName = displayProgramName;
            this.modulationType = modulationType;
            this.frequencies = frequencies;
        }

        @Override
        public boolean equals(Object o) {
            // Returns true at once for the same reference; otherwise all three fields must match
            // by null-safe equals, and the map compares by contents.
            if (this != o) {
                if (o instanceof ProgramItem) {
                    ProgramItem other = (ProgramItem) o;
                    if (Intrinsics.areEqual(displayProgramName, other.displayProgramName)
                            && Intrinsics.areEqual(modulationType, other.modulationType)
                            && Intrinsics.areEqual(frequencies, other.frequencies)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Folds the field hashes as (name*31 + modulation)*31 + frequencies, with null
            // counting as 0. For a null name, a null modulation and an empty map the result is 0,
            // since an empty map hashes to 0.
            int result = (displayProgramName != null ? displayProgramName.hashCode() : 0) * 31;
            result = (result + (modulationType != null ? modulationType.hashCode() : 0)) * 31;
            return result + (frequencies != null ? frequencies.hashCode() : 0);
        }

        @Override
        public String toString() {
            return new StringBuilder("TinnitusOverviewProgramItem(displayProgramName=").append(displayProgramName)
                    .append(", modulationType=").append(modulationType).append(", frequencies=").append(frequencies)
                    .append(")").toString();
        }
    }

    /**
     * {@link TinnitusOverviewItem} for a program section where no favourites are linked
     */
    public static final class NoFavouritesProgramItem extends TinnitusOverviewItem {
        public final String displayProgramName;

        public NoFavouritesProgramItem(String displayProgramName) {
            super();
            this.displayProgramName = displayProgramName;
        }

        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof NoFavouritesProgramItem) {
                    NoFavouritesProgramItem other = (NoFavouritesProgramItem) o;
                    if (Intrinsics.areEqual(displayProgramName, other.displayProgramName)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Agrees with equals, which compares only the name; a null name hashes to 0.
            return displayProgramName != null ? displayProgramName.hashCode() : 0;
        }

        @Override
        public String toString() {
            return new StringBuilder("TinnitusOverviewNoFavouritesProgramItem(displayProgramName=")
                    .append(displayProgramName).append(")").toString();
        }
    }

}
