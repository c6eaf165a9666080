/*
 * Maps numeric resource ids to jar paths by array position alone, so the trailing number on each
 * entry only records its index. Inserting or deleting an entry shifts every later id, and null
 * rows hold the place of ids that have no file. Entries come in families: a sprite set takes a
 * .sprite, a .frames and a -spr.png entry (ui arrows 5..7, common objects 10..12), and zone data
 * comes in runs of three, one per zone, such as enemies 22..24.
 */
package app.sprite;

/**
 * Several ids share one path, so both ids of such a pair give the same file name. For example, 16
 * and 18 both name /fa_z1tiles.sprite, 65 and 67 both name /ia_z1.md, and 93 and 94 both name the
 * hilltop loop. The Sonic set is split across the table: its .sprite is at 8, its .frames at 9 and
 * its image at 40. Maps take four entries per zone (77..80 for z1), and music sits at 89..94 with
 * 90 empty.
 */
public final class ResourceTable {
    // Jar resource paths, indexed by resource id; null rows are unused ids.
    public static final String[] paths = {
            "/am_title.png",                            // 0
            "/ao_backicon.png",                         // 1
            "/ar_lives.png",                            // 2
            "/as_rings.png",                            // 3
            "/at_digits_5x7.png",                       // 4
            "/an_ui_arrows.sprite",                     // 5
            "/ao_ui_arrows.frames",                     // 6
            "/ap_ui_arrows-spr.png",                    // 7
            "/ba_sonic.sprite",                         // 8
            "/bb_sonic.frames",                         // 9
            "/ca_common_objects.sprite",                // 10
            "/cb_common_objects.frames",                // 11
            "/cc_common_objects-spr.png",               // 12
            "/da_enemies_common.sprite",                // 13
            "/db_enemies_common.frames",                // 14
            "/dc_enemies_common-spr.png",               // 15
            "/fa_z1tiles.sprite",                       // 16
            "/fa_z2tiles.sprite",                       // 17
            "/fa_z1tiles.sprite",                       // 18
            "/fb_z1tiles.frames",                       // 19
            "/fb_z2tiles.frames",                       // 20
            "/fb_z1tiles.frames",                       // 21
            "/na_enemies_z1.sprite",                    // 22
            "/na_enemies_z2.sprite",                    // 23
            "/na_enemies_z3.sprite",                    // 24
            "/nb_enemies_z1.frames",                    // 25
            "/nb_enemies_z2.frames",                    // 26
            "/nb_enemies_z3.frames",                    // 27
            "/nc_enemies_z1-spr.png",                   // 28
            "/nc_enemies_z2-spr.png",                   // 29
            "/nc_enemies_z3-spr.png",                   // 30
            null,                                       // 31
            "/qa_z2_objects.sprite",                    // 32
            null,                                       // 33
            null,                                       // 34
            "/qb_z2_objects.frames",                    // 35
            null,                                       // 36
            null,                                       // 37
            "/qc_z2_objects-spr.png",                   // 38
            null,                                       // 39
            "/bb_sonic-spr.png",                        // 40
            "/fc_z1tiles-spr.png",                      // 41
            "/fc_z2tiles-spr.png",                      // 42
            "/fc_z1tiles-spr.png",                      // 43
            "/ea_gh-bridge.tly",                        // 44
            null,                                       // 45
            null,                                       // 46
            "/ed_gh-moving.tly",                        // 47
            null,                                       // 48
            null,                                       // 49
            "/eg_cn-moving.tly",                        // 50
            "/ew_cn-conveyor_belt.tly",                 // 51
            null,                                       // 52
            null,                                       // 53
            null,                                       // 54
            null,                                       // 55
            "/em_ht-bridge.tly",                        // 56
            null,                                       // 57
            null,                                       // 58
            "/ep_ht-moving.tly",                        // 59
            null,                                       // 60
            "/ev_ht-lava.tly",                          // 61
            "/es_ht-tall.tly",                          // 62
            "/et_cn-lift.tly",                          // 63
            "/eu_ht-moveable_map.tly",                  // 64
            "/ia_z1.md",                                // 65
            "/ib_z2.md",                                // 66
            "/ia_z1.md",                                // 67
            "/ja_z1b.dat",                              // 68
            "/jb_z2b.dat",                              // 69
            "/ja_z1b.dat",                              // 70
            "/ka_z1-tile_types.dat",                    // 71
            "/kb_z2-tile_types.dat",                    // 72
            "/kc_z3-tile_types.dat",                    // 73
            "/ma_z1-tile_offsets.dat",                  // 74
            "/mb_z2-tile_offsets.dat",                  // 75
            "/mc_z3-tile_offsets.dat",                  // 76
            "/ta_z1a0_map.dat",                         // 77
            "/ta_z1a1_map.dat",                         // 78
            "/tb_z1_a1-o.dat",                          // 79
            "/tc_z1_a2-o.dat",                          // 80
            "/ua_z2a0_map.dat",                         // 81
            "/ua_z2a1_map.dat",                         // 82
            "/ub_z2_a1-o.dat",                          // 83
            "/uc_z2_a2-o.dat",                          // 84
            "/va_z3a0_map.dat",                         // 85
            "/va_z3a1_map.dat",                         // 86
            "/vb_z3_a1-o.dat",                          // 87
            "/vc_z3_a2-o.dat",                          // 88
            "/menu.mid",                                // 89
            null,                                       // 90
            "/emerald_loop.mid",                        // 91
            "/casino_loop.mid",                         // 92
            "/hilltop_loop.mid",                        // 93
            "/hilltop_loop.mid",                        // 94
            "/pa_z3_tile.bin",                          // 95
            "/loop-overlay.png",                        // 96
            "/loop-overlay_cn.png",                     // 97
            "/EH_para.png",                             // 98
            "/HT_para.png"                              // 99
    };
}
