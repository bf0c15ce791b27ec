package org.dordedor.blocklyMc.build;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.util.logging.Logger;

/**
 * Utility class to find a font with the best Unicode symbol support within the MC Server AWT
 */
public class FontFinder {
  private static Font cachedFont = null;
  private static final Logger LOGGER = Logger.getLogger(FontFinder.class.getName());

  private static final char[] SYMBOLS = {
      // Arrows
      '\u2190', // ←
      '\u2191', // ↑
      '\u2192', // →
      '\u2193', // ↓
      '\u2194', // ↔
      '\u27A1', // ➡
      '\u27A2', // ➢
      '\u27A3', // ➣
      '\u27A4', // ➤
      '\u27A5', // ➥
      '\u27A6', // ➦
      '\u27A7', // ➧
      '\u27A8', // ➨
      '\u27A9', // ➩
      '\u27AA', // ➪
      '\u27AB', // ➫
      '\u27AC', // ➬
      '\u27AD', // ➭
      '\u27AE', // ➮
      '\u27AF', // ➯
      '\u27B1', // ➱
      '\u27B2', // ➲
      '\u27B3', // ➳
      '\u27B4', // ➴
      '\u27B5', // ➵
      '\u27B6', // ➶
      '\u27B7', // ➷
      '\u27B8', // ➸
      '\u27B9', // ➹
      '\u27BA', // ➺
      '\u27BB', // ➻
      '\u27BC', // ➼
      '\u27BD', // ➽
      '\u27BE', // ➾


      // Mathematical operators & relations
      '\u00B1', // ±
      '\u00D7', // ×
      '\u00F7', // ÷
      '\u2260', // ≠
      '\u2248', // ≈
      '\u2261', // ≡
      '\u2264', // ≤
      '\u2265', // ≥
      '\u221E', // ∞ (infinity)
      '\u2211', // ∑ (summation)
      '\u220F', // ∏ (product)
      '\u222B', // ∫ (integral)
      '\u221A', // √ (square root)
      '\u2202', // ∂ (partial derivative)

      // Logical symbols
      '\u00AC', // ¬ (not)
      '\u2203', // ∃ (there exists)
      '\u2200', // ∀ (for all)
      '\u22A4', // ⊤ (tautology/true)
      '\u22A5', // ⊥ (contradiction/false)
      '\u2205', // ∅ (empty set)
      '\u2234', // ∴ (therefore)
      '\u21D2', // ⇒ (implies)
      '\u21D4', // ⇔ (iff)

      // Set theory and number sets
      '\u211D', // ℝ (real numbers)
      '\u2124', // ℤ (integers)
      '\u2115', // ℕ (natural numbers)


      // Geometric shapes
      '\u25A0', // ■
      '\u25A1', // □
      '\u25AA', // ▪
      '\u25AB', // ▫
      '\u25B2', // ▲
      '\u25B3', // △
      '\u25BC', // ▼
      '\u25CB', // ○
      '\u25CF', // ●
      '\u25D8', // ◘
      '\u25D9', // ◙

      // Common star-like shapes / Symbols
      '\u2600', // ☀
      '\u2601', // ☁
      '\u2602', // ☂
      '\u2603', // ☃
      '\u2604', // ☄
      '\u2605', // ★
      '\u2606', // ☆

      // Dingbats (many star and hollow star variants)
      '\u272A', // ✪
      '\u272B', // ✫
      '\u272C', // ✬
      '\u272D', // ✭
      '\u272E', // ✮
      '\u272F', // ✯
      '\u2730', // ✰
      '\u2731', // ✱
      '\u2732', // ✲
      '\u2733', // ✳
      '\u2734', // ✴
      '\u2735', // ✵
      '\u2736', // ✶
      '\u2737', // ✷
      '\u2738', // ✸
      '\u2739', // ✹
      '\u273A', // ✺
      '\u273B', // ✻
      '\u273C', // ✼
      '\u273D', // ✽
      '\u273E', // ✾
      '\u273F', // ✿
      '\u2740', // ❀
      '\u2741', // ❁
      '\u2742', // ❂
      '\u2743', // ❃
      '\u2744', // ❄
      '\u2745', // ❅
      '\u2746', // ❆
      '\u2747', // ❇
      '\u2748', // ❈
      '\u2749', // ❉
      '\u274A', // ❊
      '\u274B', // ❋

      // Misc dingbats: checkmarks, crosses, math signs, loops
      '\u2714', // ✔ (check mark)
      '\u2716', // ✖ (heavy multiplication x)
      '\u2717', // ✗ (ballot x)
      '\u2718', // ✘ (heavy ballot x)
      '\u2795', // ➕
      '\u2796', // ➖
      '\u2797', // ➗
      '\u27B0', // ➰
      '\u27BF', // ➿

      // Dingbats (scissors, airplane, envelope, hands)
      '\u2702', // ✂ (scissors)
      '\u2703', // ✃
      '\u2704', // ✄
      '\u2706', // ✆
      '\u2707', // ✇
      '\u2708', // ✈ (airplane)
      '\u2709', // ✉ (envelope)
      '\u270C', // ✌ (victory hand)
      '\u270D', // ✍ (writing hand)

      // Miscellaneous (phone, pencil, etc.)
      '\u260E', // ☎ (black telephone)
      '\u260F', // ☏ (white telephone)
      '\u270E', // ✎ (lower right pencil)
      '\u270F', // ✏ (pencil)
      '\u2711', // ✑ (white nib)
      '\u2712', // ✒ (black nib)

  };

  /**
   * Returns the Font with the best Unicode symbol support in teh MC server AWT
   * @return Returns the Font with the best Unicode symbol support
   */
  public static Font getSymbolFont() {
    if (cachedFont == null)
      cachedFont = findBestFont();
    return cachedFont;
  }

  /**
   * Finds the font with the most Unicode symbol coverage among the supported fonts
   * in 'org.dordedor.blocklyMc.build.FontFinder.SYMBOLS' symbols that can be used when
   * the AWT on the MC server creates a text images.
   * @return Returns a suitable Font for creating an AWT image with symbols
   */
  public static Font findBestFont() {
    Font[] fonts = GraphicsEnvironment.getLocalGraphicsEnvironment().getAllFonts();
    Font bestFont = null;
    int maxCoverage = -1;
    for (Font font : fonts) {
      int count = 0;
      for (char c : SYMBOLS) {
        if (font.canDisplay(c))
          count++;
      }
      if (count > maxCoverage) {
        maxCoverage = count;
        bestFont = font;
      }
    }
    LOGGER.info("Chosen font for creating text objects: " + (bestFont != null ? bestFont.getFontName() : "None"));
    return bestFont;
  }

  /**
   * Utility method to print the most suitable font found for the MC server running context
   * @param args unused arguments
   */
  public static void printBestFont(String[] args) {
    Font bestFont = findBestFont();
    System.out.println("Font with best Unicode support: " + bestFont.getFontName());
  }
}
