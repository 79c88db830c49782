// Stand-in for ModLauncher 10 (not served here): only what this project calls.
package cpw.mods.modlauncher.api;

import java.util.Set;

public interface ITransformer<T> {
    T transform(T input, ITransformerVotingContext context);

    TransformerVoteResult castVote(ITransformerVotingContext context);

    Set<Target> targets();

    enum TargetType { CLASS }

    record Target(String className, TargetType targetType) {
        public static Target targetClass(String className) {
            return new Target(className, TargetType.CLASS);
        }
    }
}
