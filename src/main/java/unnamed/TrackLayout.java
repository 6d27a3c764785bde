/*
 * Builds a closed circuit of 40 screen points for screen modes 6, 7 or 8, plus up to four rows of
 * four waiting slots, and then tracks who holds each point and each slot. The constructor lays the
 * points out by stepping from point 0 with fixed offsets per index range, then places each lane's
 * row beside point 19, 29, 39 or 9 according to its side. After construction only the owner/state
 * values of points and the occupant values of slots change, through the setters and clear method.
 * Coordinate getters hand back fresh two-element arrays, while the slot queries all read the
 * occupant column, where -1 means free.
 */
package unnamed;

/**
 * An instance is tied to one screen mode for its whole life; no method rebuilds points or lanes
 * after the constructor.
 */
public final class TrackLayout {
   private short[][] points;      // [pointIndex][x, y, owner, state]
   /**
    * In every supported mode these four are set to 20, 30, 0 and 10, indexes ten apart along the
    * 40 points; any other mode leaves them at 0.
    */
   public byte startPoint1;
   public byte startPoint2;
   public byte startPoint3;
   public byte startPoint4;
   /**
    * Always 40 in the supported modes; the constructor's loops fill indexes 1 to 38 and set point
    * 39 separately.
    */
   public byte pointCount;
   /**
    * Stored for any value, even one with no layout, in which case points and every lane stay null.
    */
   public byte screenMode;
   // each lane: [slotIndex][x, y, occupant], occupant -1 when free
   private short[][] lane1Slots;
   /**
    * A lane array exists only when laneCount reaches that lane's number, so any call on a higher
    * lane throws NullPointerException.
    */
   private short[][] lane2Slots;
   private short[][] lane3Slots;
   private short[][] lane4Slots;

   /**
    * Each laneNSide picks the anchor for that lane's row (1: point 19, 2: point 29, 3: point 39,
    * 4: point 9), and laneCount 2, 3 or 4 builds that many lanes from lane 1 up; any other count
    * builds none.
    */
   public TrackLayout(byte screenMode, byte lane1Side, byte lane2Side, byte lane3Side, byte lane4Side, byte laneCount) {
      this.screenMode = screenMode;
      // Modes 6 and 7 return from every path of their inner switch, so they never fall into the
      // next case; mode 8 ends by falling into the empty default.
      switch(screenMode) {
         case 6:
            this.startPoint1 = 20;
            this.startPoint2 = 30;
            this.startPoint3 = 0;
            this.startPoint4 = 10;
            this.pointCount = 40;
            this.points = new short[this.pointCount][4];
            // Mode 6 starts the circuit at (3,125); every point begins with owner 0 and state -1.
            this.points[0][0] = 3;
            this.points[0][1] = 125;
            this.points[0][2] = 0;
            this.points[0][3] = -1;

            // Each index steps from the one before, so the order matters; tracing mode 6 gives
            // (91,125) at 4, (91,209) at 8, (131,209) at 10, (131,125) at 14, (219,125) at 18,
            // (216,91) at 20, (128,91) at 24, (128,7) at 28, (88,7) at 30, (88,91) at 34 and
            // (0,91) at 38.
            for(int i = 1; i < this.pointCount - 1; ++i) {
               // The else branch takes indexes 1 to 4 and 15 to 18, stepping x by +22; indexes 15
               // to 18 fail this test because they lie between 14 and 19.
               if (i >= 5 && (i <= 14 || i >= 19)) {
                  // Indexes 5 to 8 and 31 to 34 move down the screen by 21 each.
                  if (i > 4 && i < 9 || i > 30 && i < 35) {
                     this.points[i][0] = this.points[i - 1][0];
                     this.points[i][1] = (short)(this.points[i - 1][1] + 21);
                     this.points[i][2] = 0;
                     this.points[i][3] = -1;
                     continue;
                  }

                  // Indexes 11 to 14 and 25 to 28 move up by 21, undoing the earlier descent.
                  if (i >= 11 && i <= 14 || i >= 25 && i <= 28) {
                     this.points[i][0] = this.points[i - 1][0];
                     this.points[i][1] = (short)(this.points[i - 1][1] - 21);
                     this.points[i][2] = 0;
                     this.points[i][3] = -1;
                     continue;
                  }

                  // Indexes 9 and 10 are the short 20-pixel horizontal steps across the bottom.
                  if (i == 9 || i == 10) {
                     this.points[i][0] = (short)(this.points[i - 1][0] + 20);
                     this.points[i][1] = this.points[i - 1][1];
                     this.points[i][2] = 0;
                     this.points[i][3] = -1;
                     continue;
                  }

                  // Indexes 19 and 20 form the diagonal turn, each rising 17 while x shrinks by 1,
                  // then 2.
                  if (i == 19 || i == 20) {
                     if (i == 19) {
                        this.points[i][0] = (short)(this.points[i - 1][0] - 1);
                     } else {
                        this.points[i][0] = (short)(this.points[i - 1][0] - 2);
                     }

                     this.points[i][1] = (short)(this.points[i - 1][1] - 17);
                     this.points[i][2] = 0;
                     this.points[i][3] = -1;
                     continue;
                  }

                  if (i == 29 || i == 30) {
                     this.points[i][0] = (short)(this.points[i - 1][0] - 20);
                     this.points[i][1] = this.points[i - 1][1];
                     this.points[i][2] = 0;
                     this.points[i][3] = -1;
                     continue;
                  }

                  // What remains, indexes 21 to 24 and 35 to 38, steps x by -22.
                  this.points[i][0] = (short)(this.points[i - 1][0] - 22);
                  this.points[i][1] = this.points[i - 1][1];
                  this.points[i][2] = 0;
                  this.points[i][3] = -1;
               } else {
                  this.points[i][0] = (short)(this.points[i - 1][0] + 22);
                  this.points[i][1] = this.points[i - 1][1];
                  this.points[i][2] = 0;
                  this.points[i][3] = -1;
               }
            }

            // Moves point 19 to 214 after the loop, but point 20 was already derived from the
            // unadjusted 218, so it stays at x 216.
            this.points[19][0] = (short)(this.points[18][0] - 5);
            // Point 39 lands at (6,108), between point 38 (0,91) and point 0 (3,125), closing the
            // circuit.
            this.points[39][0] = (short)(this.points[38][0] + 6);
            this.points[39][1] = (short)(this.points[38][1] + 17);
            this.points[39][2] = 0;
            this.points[39][3] = -1;
            // Case 2 falls into default's return. Each builder assigns its own new array to the
            // field, so the array allocated just before it is replaced.
            switch(laneCount) {
               case 2:
                  this.lane1Slots = new short[4][3];
                  this.buildLaneSlots((byte)1, lane1Side);
                  this.lane2Slots = new short[4][3];
                  this.buildLaneSlots((byte)2, lane2Side);
               default:
                  return;
               case 3:
                  this.lane1Slots = new short[4][3];
                  this.buildLaneSlots((byte)1, lane1Side);
                  this.lane2Slots = new short[4][3];
                  this.buildLaneSlots((byte)2, lane2Side);
                  this.lane3Slots = new short[4][3];
                  this.buildLaneSlots((byte)3, lane3Side);
                  return;
               case 4:
                  this.lane1Slots = new short[4][3];
                  this.buildLaneSlots((byte)1, lane1Side);
                  this.lane2Slots = new short[4][3];
                  this.buildLaneSlots((byte)2, lane2Side);
                  this.lane3Slots = new short[4][3];
                  this.buildLaneSlots((byte)3, lane3Side);
                  this.lane4Slots = new short[4][3];
                  this.buildLaneSlots((byte)4, lane4Side);
                  return;
            }
         case 7:
            this.startPoint1 = 20;
            this.startPoint2 = 30;
            this.startPoint3 = 0;
            this.startPoint4 = 10;
            this.pointCount = 40;
            this.points = new short[this.pointCount][4];
            // Mode 7 uses the same index ranges with steps of 10 and 11, starting at (4,64).
            this.points[0][0] = 4;
            this.points[0][1] = 64;
            this.points[0][2] = 0;
            this.points[0][3] = -1;

            // Tracing gives (48,64) at 4, (48,104) at 8, (70,104) at 10, (70,64) at 14, (114,64)
            // at 18, (113,54) at 19, (113,44) at 20, (69,44) at 24, (69,4) at 28, (47,4) at 30,
            // (47,44) at 34 and (3,44) at 38.
            for(int i = 1; i < this.pointCount - 1; ++i) {
               if (i >= 5 && (i <= 14 || i >= 19)) {
                  if (i > 4 && i < 9 || i > 30 && i < 35) {
                     this.points[i][1] = (short)(this.points[i - 1][1] + 10);
                     this.points[i][0] = this.points[i - 1][0];
                     this.points[i][2] = 0;
                     this.points[i][3] = -1;
                     continue;
                  }

                  if (i >= 11 && i <= 14 || i >= 25 && i <= 28) {
                     this.points[i][1] = (short)(this.points[i - 1][1] - 10);
                     this.points[i][0] = this.points[i - 1][0];
                     this.points[i][2] = 0;
                     this.points[i][3] = -1;
                     continue;
                  }

                  if (i == 9 || i == 10) {
                     this.points[i][0] = (short)(this.points[i - 1][0] + 11);
                     this.points[i][1] = this.points[i - 1][1];
                     this.points[i][2] = 0;
                     this.points[i][3] = -1;
                     continue;
                  }

                  if (i == 19 || i == 20) {
                     if (i == 20) {
                        this.points[i][0] = this.points[i - 1][0];
                     } else {
                        this.points[i][0] = (short)(this.points[i - 1][0] - 1);
                     }

                     this.points[i][1] = (short)(this.points[i - 1][1] - 10);
                     this.points[i][2] = 0;
                     this.points[i][3] = -1;
                     continue;
                  }

                  if (i == 29 || i == 30) {
                     this.points[i][0] = (short)(this.points[i - 1][0] - 11);
                     this.points[i][1] = this.points[i - 1][1];
                     this.points[i][2] = 0;
                     this.points[i][3] = -1;
                     continue;
                  }

                  this.points[i][0] = (short)(this.points[i - 1][0] - 11);
                  this.points[i][1] = this.points[i - 1][1];
                  this.points[i][2] = 0;
                  this.points[i][3] = -1;
               } else {
                  this.points[i][0] = (short)(this.points[i - 1][0] + 11);
                  this.points[i][1] = this.points[i - 1][1];
                  this.points[i][2] = 0;
                  this.points[i][3] = -1;
               }
            }

            // Point 39 becomes (3,54), directly above point 38 and ten rows above point 0.
            this.points[39][0] = this.points[38][0];
            this.points[39][1] = (short)(this.points[38][1] + 10);
            this.points[39][2] = 0;
            this.points[39][3] = -1;
            // Mode 7 rows come from buildLaneSlots128, whose offsets match this smaller step size.
            switch(laneCount) {
               case 2:
                  this.lane1Slots = new short[4][3];
                  this.buildLaneSlots128((byte)1, lane1Side);
                  this.lane2Slots = new short[4][3];
                  this.buildLaneSlots128((byte)2, lane2Side);
               default:
                  return;
               case 3:
                  this.lane1Slots = new short[4][3];
                  this.buildLaneSlots128((byte)1, lane1Side);
                  this.lane2Slots = new short[4][3];
                  this.buildLaneSlots128((byte)2, lane2Side);
                  this.lane3Slots = new short[4][3];
                  this.buildLaneSlots128((byte)3, lane3Side);
                  return;
               case 4:
                  this.lane1Slots = new short[4][3];
                  this.buildLaneSlots128((byte)1, lane1Side);
                  this.lane2Slots = new short[4][3];
                  this.buildLaneSlots128((byte)2, lane2Side);
                  this.lane3Slots = new short[4][3];
                  this.buildLaneSlots128((byte)3, lane3Side);
                  this.lane4Slots = new short[4][3];
                  this.buildLaneSlots128((byte)4, lane4Side);
                  return;
            }
         case 8:
            this.startPoint1 = 20;
            this.startPoint2 = 30;
            this.startPoint3 = 0;
            this.startPoint4 = 10;
            this.pointCount = 40;
            this.points = new short[this.pointCount][4];
            // Mode 8 starts at (4,85) with steps of 14 and 16, and several single indexes use
            // their own offsets.
            this.points[0][0] = 4;
            this.points[0][1] = 85;
            this.points[0][2] = 0;
            this.points[0][3] = -1;

            // Tracing gives (68,85) at 4, (68,141) at 8, (80,141) at 9, (95,141) at 10, (95,85) at
            // 14, (159,85) at 18, (153,73) at 19, (153,61) at 20, (141,61) at 21, (93,61) at 24,
            // (93,5) at 28, (78,5) at 29, (64,5) at 30, (64,61) at 34 and (0,61) at 38.
            for(int i = 1; i < this.pointCount - 1; ++i) {
               if (i >= 5 && (i <= 14 || i >= 19)) {
                  if (i > 4 && i < 9 || i > 30 && i < 35) {
                     this.points[i][1] = (short)(this.points[i - 1][1] + 14);
                     this.points[i][0] = this.points[i - 1][0];
                     this.points[i][2] = 0;
                     this.points[i][3] = -1;
                     continue;
                  }

                  if (i >= 11 && i <= 14 || i >= 25 && i <= 28) {
                     this.points[i][1] = (short)(this.points[i - 1][1] - 14);
                     this.points[i][0] = this.points[i - 1][0];
                     this.points[i][2] = 0;
                     this.points[i][3] = -1;
                     continue;
                  }

                  if (i == 9 || i == 10) {
                     // Index 9 steps 12 and index 10 steps 15, so the bottom edge is 27 wide
                     // instead of an even split.
                     if (i == 9) {
                        this.points[i][0] = (short)(this.points[i - 1][0] + 12);
                     } else {
                        this.points[i][0] = (short)(this.points[i - 1][0] + 15);
                     }

                     this.points[i][1] = this.points[i - 1][1];
                     this.points[i][2] = 0;
                     this.points[i][3] = -1;
                     continue;
                  }

                  if (i == 19 || i == 20) {
                     if (i == 20) {
                        this.points[i][0] = this.points[i - 1][0];
                     } else {
                        this.points[i][0] = (short)(this.points[i - 1][0] - 6);
                     }

                     this.points[i][1] = (short)(this.points[i - 1][1] - 12);
                     this.points[i][2] = 0;
                     this.points[i][3] = -1;
                     continue;
                  }

                  if (i == 29 || i == 30) {
                     if (i == 30) {
                        this.points[i][0] = (short)(this.points[i - 1][0] - 14);
                     } else {
                        this.points[i][0] = (short)(this.points[i - 1][0] - 15);
                     }

                     this.points[i][1] = this.points[i - 1][1];
                     this.points[i][2] = 0;
                     this.points[i][3] = -1;
                     continue;
                  }

                  // Index 21 shortens the first leftward step after the turn to 12; the rest of 21
                  // to 24 and 35 to 38 step by -16.
                  if (i == 21) {
                     this.points[i][0] = (short)(this.points[i - 1][0] - 12);
                  } else {
                     this.points[i][0] = (short)(this.points[i - 1][0] - 16);
                  }
               } else {
                  this.points[i][0] = (short)(this.points[i - 1][0] + 16);
               }

               // Shared tail for each index that did not continue above, including the +16 steps
               // of 1 to 4 and 15 to 18.
               this.points[i][1] = this.points[i - 1][1];
               this.points[i][2] = 0;
               this.points[i][3] = -1;
            }

            // Point 39 becomes (3,73), beside point 38 (0,61) and point 0 (4,85).
            this.points[39][0] = (short)(this.points[38][0] + 3);
            this.points[39][1] = (short)(this.points[38][1] + 12);
            this.points[39][2] = 0;
            this.points[39][3] = -1;
            // Unlike modes 6 and 7, this switch breaks instead of returning, so control reaches
            // the lane 3 rebuild below.
            switch(laneCount) {
               case 2:
                  this.lane1Slots = new short[4][3];
                  this.buildLaneSlots172((byte)1, lane1Side);
                  this.lane2Slots = new short[4][3];
                  this.buildLaneSlots172((byte)2, lane2Side);
                  break;
               case 3:
                  this.lane1Slots = new short[4][3];
                  this.buildLaneSlots172((byte)1, lane1Side);
                  this.lane2Slots = new short[4][3];
                  this.buildLaneSlots172((byte)2, lane2Side);
                  this.lane3Slots = new short[4][3];
                  this.buildLaneSlots172((byte)3, lane3Side);
                  break;
               case 4:
                  this.lane1Slots = new short[4][3];
                  this.buildLaneSlots172((byte)1, lane1Side);
                  this.lane2Slots = new short[4][3];
                  this.buildLaneSlots172((byte)2, lane2Side);
                  this.lane3Slots = new short[4][3];
                  this.buildLaneSlots172((byte)3, lane3Side);
                  this.lane4Slots = new short[4][3];
                  this.buildLaneSlots172((byte)4, lane4Side);
            }

            // With four lanes, lane 3 is rebuilt to the right of point 39 whatever lane3Side was,
            // replacing the row from buildLaneSlots172: x 13, 25, 37, 49 at y 73, all free.
            if (laneCount == 4) {
               this.lane3Slots = new short[4][3];
               this.lane3Slots[0][0] = (short)(this.points[39][0] + 10);
               this.lane3Slots[0][1] = this.points[39][1];
               this.lane3Slots[0][2] = -1;

               for(byte slot = 1; slot < 4; ++slot) {
                  this.lane3Slots[slot][0] = (short)(this.lane3Slots[slot - 1][0] + 12);
                  this.lane3Slots[slot][1] = this.points[39][1];
                  this.lane3Slots[slot][2] = -1;
               }
            }
         // Any other screen mode sets nothing here, leaving points and all lanes null.
         default:
      }
   }

   /**
    * Returns a new {x, y} array, so writing into it leaves the layout unchanged; index must be 0
    * to 39.
    */
   public final short[] getPointCoords(int index) {
      short[] coords = new short[2];
      coords[0] = this.points[index][0];
      coords[1] = this.points[index][1];
      return coords;
   }

   /**
    * A lane outside 1 to 4 yields {0, 0}, while a lane number that was never built throws
    * NullPointerException; slot must be 0 to 3.
    */
   public final short[] getLaneSlot(int lane, int slot) {
      short[] coords = new short[2];
      switch(lane) {
         case 1:
            coords[0] = this.lane1Slots[slot][0];
            coords[1] = this.lane1Slots[slot][1];
            break;
         case 2:
            coords[0] = this.lane2Slots[slot][0];
            coords[1] = this.lane2Slots[slot][1];
            break;
         case 3:
            coords[0] = this.lane3Slots[slot][0];
            coords[1] = this.lane3Slots[slot][1];
            break;
         case 4:
            coords[0] = this.lane4Slots[slot][0];
            coords[1] = this.lane4Slots[slot][1];
      }

      return coords;
   }

   /**
    * Writes the occupant column, so passing -1 frees the slot just as clearLaneSlot does; an
    * unknown lane is ignored.
    */
   public final void setLaneState(int lane, int slot, byte state) {
      switch(lane) {
         case 1:
            this.lane1Slots[slot][2] = state;
            return;
         case 2:
            this.lane2Slots[slot][2] = state;
            return;
         case 3:
            this.lane3Slots[slot][2] = state;
            return;
         case 4:
            this.lane4Slots[slot][2] = state;
            return;
         default:
      }
   }

   /**
    * Marks the slot free so findFreeSlot, isSlotFree and isLaneClear see it as empty and
    * getLaneOwner returns -1.
    */
   public final void clearLaneSlot(int lane, int slot) {
      switch(lane) {
         case 1:
            this.lane1Slots[slot][2] = -1;
            return;
         case 2:
            this.lane2Slots[slot][2] = -1;
            return;
         case 3:
            this.lane3Slots[slot][2] = -1;
            return;
         case 4:
            this.lane4Slots[slot][2] = -1;
            return;
         default:
      }
   }

   /**
    * Scans from slot 3 down to 0 and returns the highest free index; with occupants [-1, 2, -1, 5]
    * it returns 2.
    */
   public final int findFreeSlot(int lane) {
      int slot;
      switch(lane) {
         case 1:
            for(slot = 3; slot > -1; --slot) {
               if (this.lane1Slots[slot][2] == -1) {
                  return slot;
               }
            }
            break;
         case 2:
            for(slot = 3; slot > -1; --slot) {
               if (this.lane2Slots[slot][2] == -1) {
                  return slot;
               }
            }
            break;
         case 3:
            for(slot = 3; slot > -1; --slot) {
               if (this.lane3Slots[slot][2] == -1) {
                  return slot;
               }
            }
            break;
         case 4:
            for(slot = 3; slot > -1; --slot) {
               if (this.lane4Slots[slot][2] == -1) {
                  return slot;
               }
            }
      }

      // Reached when every slot of the lane is taken or the lane number is outside 1 to 4.
      return -1;
   }

   /**
    * Lane numbers outside 1 to 4 report false, the same as an occupied slot.
    */
   public final boolean isSlotFree(int lane, int slot) {
      switch(lane) {
         case 1:
            if (this.lane1Slots[slot][2] == -1) {
               return true;
            }
            return false;
         case 2:
            if (this.lane2Slots[slot][2] == -1) {
               return true;
            }
            return false;
         case 3:
            if (this.lane3Slots[slot][2] == -1) {
               return true;
            }
            return false;
         case 4:
            if (this.lane4Slots[slot][2] == -1) {
               return true;
            }
            return false;
         default:
            return false;
      }
   }

   /**
    * True only when the slot itself is free and every slot strictly between stopSlot and slot is
    * free.
    */
   public final boolean isLaneClear(int lane, int slot, int stopSlot) {
      int current;
      switch(lane) {
         case 1:
            if (this.lane1Slots[slot][2] == -1) {
               // With slot 3 and stopSlot 0, slots 2 and 1 are checked and slot 0 is not; a
               // stopSlot of slot - 1 or more skips the loop, and -1 checks down to slot 0.
               for(current = slot - 1; current > stopSlot; --current) {
                  if (this.lane1Slots[current][2] != -1) {
                     return false;
                  }
               }

               return true;
            }

            return false;
         case 2:
            if (this.lane2Slots[slot][2] == -1) {
               for(current = slot - 1; current > stopSlot; --current) {
                  if (this.lane2Slots[current][2] != -1) {
                     return false;
                  }
               }

               return true;
            }

            return false;
         case 3:
            if (this.lane3Slots[slot][2] == -1) {
               for(current = slot - 1; current > stopSlot; --current) {
                  if (this.lane3Slots[current][2] != -1) {
                     return false;
                  }
               }

               return true;
            }

            return false;
         case 4:
            if (this.lane4Slots[slot][2] == -1) {
               for(current = slot - 1; current > stopSlot; --current) {
                  if (this.lane4Slots[current][2] != -1) {
                     return false;
                  }
               }

               return true;
            }

            return false;
         default:
            return false;
      }
   }

   /**
    * Returns {owner, state} narrowed to bytes, so stored values outside -128 to 127 come back
    * wrapped.
    */
   public final byte[] getPointOwner(int index) {
      byte[] owner = new byte[2];
      owner[0] = (byte)this.points[index][2];
      owner[1] = (byte)this.points[index][3];
      return owner;
   }

   /**
    * The index comes last, after owner and state; both values are written together with no range
    * check.
    */
   public final void setPointOwner(int owner, int state, int index) {
      this.points[index][2] = (short)owner;
      this.points[index][3] = (short)state;
   }

   /**
    * Returns the occupant only when it is 0 or more; free slots, other negative values and unknown
    * lanes all give -1.
    */
   public final short getLaneOwner(int lane, int slot) {
      switch(lane) {
         case 1:
            if (this.lane1Slots[slot][2] > -1) {
               return this.lane1Slots[slot][2];
            }
            break;
         case 2:
            if (this.lane2Slots[slot][2] > -1) {
               return this.lane2Slots[slot][2];
            }
            break;
         case 3:
            if (this.lane3Slots[slot][2] > -1) {
               return this.lane3Slots[slot][2];
            }
            break;
         case 4:
            if (this.lane4Slots[slot][2] > -1) {
               return this.lane4Slots[slot][2];
            }
            break;
         default:
      }

      return -1;
   }

   /**
    * Used for mode 6, this builds a free row of four slots beside one anchor point, each slot 20
    * to 22 pixels from the one before.
    */
   private void buildLaneSlots(byte lane, byte side) {
      short[][] slots = new short[4][3];
      switch(side) {
         case 1:
            // For mode 6, with point 19 at (214,108), side 1 places x at 196, 174, 152 and 130,
            // all at y 108.
            slots[0][0] = (short)(this.points[19][0] - 18);
            slots[0][1] = this.points[19][1];
            slots[0][2] = -1;

            // Each slot steps from the previous one, so slot 0 must be set first.
            for(byte slot = 1; slot < 4; ++slot) {
               slots[slot][0] = (short)(slots[slot - 1][0] - 22);
               slots[slot][1] = this.points[19][1];
               slots[slot][2] = -1;
            }
            break;
         case 2:
            // For mode 6, with point 29 at (108,7), side 2 stacks y at 29, 51, 73 and 95 below it.
            slots[0][0] = this.points[29][0];
            slots[0][1] = (short)(this.points[29][1] + 22);
            slots[0][2] = -1;

            for(byte slot = 1; slot < 4; ++slot) {
               slots[slot][0] = this.points[29][0];
               slots[slot][1] = (short)(slots[slot - 1][1] + 22);
               slots[slot][2] = -1;
            }
            break;
         case 3:
            // For mode 6, with point 39 at (6,108), side 3 runs x at 26, 48, 70 and 92.
            slots[0][0] = (short)(this.points[39][0] + 20);
            slots[0][1] = this.points[39][1];
            slots[0][2] = -1;

            for(byte slot = 1; slot < 4; ++slot) {
               slots[slot][0] = (short)(slots[slot - 1][0] + 22);
               slots[slot][1] = this.points[39][1];
               slots[slot][2] = -1;
            }
            break;
         case 4:
            // For mode 6, with point 9 at (111,209), side 4 rises to y 194, then 174, 154 and 134,
            // a 15 gap and then 20s.
            slots[0][0] = this.points[9][0];
            slots[0][1] = (short)(this.points[9][1] - 15);
            slots[0][2] = -1;

            for(byte slot = 1; slot < 4; ++slot) {
               slots[slot][0] = this.points[9][0];
               slots[slot][1] = (short)(slots[slot - 1][1] - 20);
               slots[slot][2] = -1;
            }
      }

      // Replaces the whole field with this array; a side outside 1 to 4 leaves every slot at (0,0)
      // with occupant 0, so none reads as free.
      switch(lane) {
         case 1:
            this.lane1Slots = slots;
            break;
         case 2:
            this.lane2Slots = slots;
            break;
         case 3:
            this.lane3Slots = slots;
            break;
         case 4:
            this.lane4Slots = slots;
            break;
         default:
      }
   }

   /**
    * Used for mode 8, it builds the same four-slot rows with smaller gaps.
    */
   private void buildLaneSlots172(byte lane, byte side) {
      short[][] slots = new short[4][3];
      switch(side) {
         case 1:
            // With point 19 at (153,61), side 1 gives x 137, 123, 109 and 95 at y 61.
            slots[0][0] = (short)(this.points[19][0] - 16);
            slots[0][1] = this.points[19][1];
            slots[0][2] = -1;

            for(byte slot = 1; slot < 4; ++slot) {
               slots[slot][0] = (short)(slots[slot - 1][0] - 14);
               slots[slot][1] = this.points[19][1];
               slots[slot][2] = -1;
            }
            break;
         case 2:
            // With point 29 at (78,5), side 2 gives y 13, 24, 35 and 46.
            slots[0][0] = this.points[29][0];
            slots[0][1] = (short)(this.points[29][1] + 8);
            slots[0][2] = -1;

            for(byte slot = 1; slot < 4; ++slot) {
               slots[slot][0] = this.points[29][0];
               slots[slot][1] = (short)(slots[slot - 1][1] + 11);
               slots[slot][2] = -1;
            }
            break;
         case 3:
            // With point 39 at (3,73), side 3 gives x 18, 31, 44 and 57; four lanes overwrite lane
            // 3 afterwards in the constructor.
            slots[0][0] = (short)(this.points[39][0] + 15);
            slots[0][1] = this.points[39][1];
            slots[0][2] = -1;

            for(byte slot = 1; slot < 4; ++slot) {
               slots[slot][0] = (short)(slots[slot - 1][0] + 13);
               slots[slot][1] = this.points[39][1];
               slots[slot][2] = -1;
            }
            break;
         case 4:
            // With point 9 at (80,141), side 4 gives y 129, 118, 107 and 96.
            slots[0][0] = this.points[9][0];
            slots[0][1] = (short)(this.points[9][1] - 12);
            slots[0][2] = -1;

            for(byte slot = 1; slot < 4; ++slot) {
               slots[slot][0] = this.points[9][0];
               slots[slot][1] = (short)(slots[slot - 1][1] - 11);
               slots[slot][2] = -1;
            }
      }

      // A lane outside 1 to 4 keeps no reference to the built array.
      switch(lane) {
         case 1:
            this.lane1Slots = slots;
            break;
         case 2:
            this.lane2Slots = slots;
            break;
         case 3:
            this.lane3Slots = slots;
            break;
         case 4:
            this.lane4Slots = slots;
            break;
         default:
      }
   }

   /**
    * Used for mode 7, it places rows with gaps of 11 or 12 to match that mode's 10/11 point steps.
    */
   private void buildLaneSlots128(byte lane, byte side) {
      short[][] slots = new short[4][3];
      switch(side) {
         case 1:
            // With point 19 at (113,54), side 1 gives x 102, 90, 78 and 66 at y 54.
            slots[0][0] = (short)(this.points[19][0] - 11);
            slots[0][1] = this.points[19][1];
            slots[0][2] = -1;

            for(byte slot = 1; slot < 4; ++slot) {
               slots[slot][0] = (short)(slots[slot - 1][0] - 12);
               slots[slot][1] = this.points[19][1];
               slots[slot][2] = -1;
            }
            break;
         case 2:
            // With point 29 at (58,4), side 2 gives y 12, 23, 34 and 45.
            slots[0][0] = this.points[29][0];
            slots[0][1] = (short)(this.points[29][1] + 8);
            slots[0][2] = -1;

            for(byte slot = 1; slot < 4; ++slot) {
               slots[slot][0] = this.points[29][0];
               slots[slot][1] = (short)(slots[slot - 1][1] + 11);
               slots[slot][2] = -1;
            }
            break;
         case 3:
            // With point 39 at (3,54), side 3 gives x 13, 25, 37 and 49, the same offsets the mode
            // 8 lane 3 rebuild uses.
            slots[0][0] = (short)(this.points[39][0] + 10);
            slots[0][1] = this.points[39][1];
            slots[0][2] = -1;

            for(byte slot = 1; slot < 4; ++slot) {
               slots[slot][0] = (short)(slots[slot - 1][0] + 12);
               slots[slot][1] = this.points[39][1];
               slots[slot][2] = -1;
            }
            break;
         case 4:
            // With point 9 at (59,104), side 4 gives y 92, 81, 70 and 59.
            slots[0][0] = this.points[9][0];
            slots[0][1] = (short)(this.points[9][1] - 12);
            slots[0][2] = -1;

            for(byte slot = 1; slot < 4; ++slot) {
               slots[slot][0] = this.points[9][0];
               slots[slot][1] = (short)(slots[slot - 1][1] - 11);
               slots[slot][2] = -1;
            }
      }

      // As in the other builders, this replaces the array the constructor allocated for the lane.
      switch(lane) {
         case 1:
            this.lane1Slots = slots;
            break;
         case 2:
            this.lane2Slots = slots;
            break;
         case 3:
            this.lane3Slots = slots;
            break;
         case 4:
            this.lane4Slots = slots;
            break;
         default:
      }
   }
}
