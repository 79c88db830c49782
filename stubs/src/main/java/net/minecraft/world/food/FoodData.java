// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.world.food;

/** Food level (up to 20), saturation (up to the food level) and exhaustion: each 4 of exhaustion costs a point of saturation, or of food once saturation is gone. */
public class FoodData {
    private int foodLevel = 20;
    private float saturationLevel = 5.0F;
    private float exhaustionLevel;

    public int m_38702_() {
        return foodLevel;
    }

    public void m_38705_(int level) {
        foodLevel = level;
    }

    public float m_38722_() {
        return saturationLevel;
    }

    public void m_38717_(float level) {
        saturationLevel = level;
    }

    public void m_38707_(int food, float saturationModifier) {
        foodLevel = Math.min(food + foodLevel, 20);
        saturationLevel = Math.min(saturationLevel + food * saturationModifier * 2.0F, foodLevel);
    }

    public void m_38703_(float exhaustion) {
        exhaustionLevel = Math.min(exhaustionLevel + exhaustion, 40.0F);
        while (exhaustionLevel > 4.0F) {
            exhaustionLevel -= 4.0F;
            if (saturationLevel > 0.0F) {
                saturationLevel = Math.max(saturationLevel - 1.0F, 0.0F);
            } else {
                foodLevel = Math.max(foodLevel - 1, 0);
            }
        }
    }
}
